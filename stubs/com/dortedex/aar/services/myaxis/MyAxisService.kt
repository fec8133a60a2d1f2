/*
 * Stand-in for the sign-in provider's client library (its interactive sign-in page and token service are not
 * here). It asks the stand-in cloud's sign-in endpoint (R.string.myaxis_url, served by com.dortedex.stubs.Cloud)
 * for tokens; the stand-in cloud plays the user at the sign-in page, who signs in or cancels.
 */
package com.dortedex.aar.services.myaxis

import android.content.Context
import com.dortedex.aar.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

enum class MyAxisError {
    NOT_AUTHORIZED,
    NOT_AUTHENTICATED,
    SERVER_ERROR,
    CONNECTIVITY,
    CANCELLED,
    INSECURE_CONNECTION,
    UNSPECIFIED
}

data class MyAxisException(val error: MyAxisError, override val cause: Throwable? = null) : Exception(cause)

class MyAxisService(context: Context) {

    data class Tokens(val accessToken: String, val refreshToken: String)

    private val tokenUrl = context.getString(R.string.myaxis_url) + "token"
    private val client = OkHttpClient.Builder().callTimeout(5, TimeUnit.SECONDS).build()

    /**
     * Opens the sign-in page. Unless [forceLogin], an account the page still remembers is signed in
     * without asking.
     */
    suspend fun authenticate(forceLogin: Boolean = false): Tokens =
        token("grant_type" to "sign_in", "prompt" to if (forceLogin) "login" else "none")

    suspend fun refreshTokens(refreshToken: String): Tokens =
        token("grant_type" to "refresh_token", "refresh_token" to refreshToken)

    private suspend fun token(vararg fields: Pair<String, String>): Tokens = withContext(Dispatchers.IO) {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        try {
            client.newCall(Request.Builder().url(tokenUrl).post(form).build()).execute().use { response ->
                val body = Gson().fromJson(response.body()?.string(), JsonObject::class.java)
                if (response.isSuccessful) {
                    return@withContext Tokens(body["access_token"].asString, body["refresh_token"].asString)
                }
                throw MyAxisException(when {
                    body?.get("error")?.asString == "access_denied" -> MyAxisError.CANCELLED
                    body?.get("error")?.asString == "invalid_grant" -> MyAxisError.NOT_AUTHENTICATED
                    response.code() == 403 -> MyAxisError.NOT_AUTHORIZED
                    response.code() >= 500 -> MyAxisError.SERVER_ERROR
                    else -> MyAxisError.UNSPECIFIED
                })
            }
        } catch (e: MyAxisException) {
            throw e
        } catch (e: SSLException) {
            throw MyAxisException(MyAxisError.INSECURE_CONNECTION, e)
        } catch (e: IOException) {
            throw MyAxisException(MyAxisError.CONNECTIVITY, e)
        } catch (e: RuntimeException) {
            throw MyAxisException(MyAxisError.UNSPECIFIED, e)
        }
    }
}
