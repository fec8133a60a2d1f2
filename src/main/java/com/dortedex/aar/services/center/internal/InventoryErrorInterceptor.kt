/*
 * Turns a GraphQL error reply into ErrorData for the base interceptor. Gson parses the body into
 * ErrorsResponseBody, and only the first error is read: its extensions code becomes a numeric
 * status, and its message becomes the text.
 */
package com.dortedex.aar.services.center.internal

import com.google.gson.Gson
import com.google.gson.JsonParseException

internal class InventoryErrorInterceptor : BaseErrorInterceptor() {

    override fun extractResponseError(responseBody: String?, @Suppress("UNUSED_PARAMETER") code: Int): ErrorData? {
        val body = try {
            gson.fromJson(responseBody, ErrorsResponseBody::class.java)
        } catch (e: JsonParseException) {
            // Malformed JSON returns no error instead of throwing.
            return null
        }

        return if (body != null && body.errors != null) {
            val msg = body.errors.firstOrNull()?.message ?: ""
            when (val errorCode = body.errors.firstOrNull()?.extensions?.code) {
                // An error without an extensions code yields null, even if it has a message.
                null -> null
                else -> ErrorData(translateNameToCode(errorCode), msg)
            }
        } else {
            null
        }
    }

    /**
     * For example, "UNAUTHENTICATED" maps to 401, and "FORBIDDEN" or any other name maps to 400.
     */
    private fun translateNameToCode(errorName: String): Int = when (errorName) {
        ERROR_UNAUTHENTICATED -> 401
        else -> 400
    }

    companion object {
        private const val ERROR_UNAUTHENTICATED = "UNAUTHENTICATED"
    }

    private val gson: Gson by lazy { Gson() }

    data class ErrorsResponseBody(
        val errors: List<Error>?
    ) {

        data class Error(
            val message: String?,
            val extensions: Code?
        )

        data class Code(
            val code: String?
        )
    }
}
