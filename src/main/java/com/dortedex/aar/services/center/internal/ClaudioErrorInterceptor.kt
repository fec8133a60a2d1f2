package com.dortedex.aar.services.center.internal

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Interceptor of http responses.
 * Deserializes the response body and returns an ErrorData with an error code and a user-friendly error message
 * for a dedicated handling of errors
 */
class ClaudioErrorInterceptor : BaseErrorInterceptor() {

    companion object {
        const val HTTP_INVALID_API_KEY = 444
    }

    private val gson by lazy {
        Gson()
    }

    override fun extractResponseError(responseBody: String?, code: Int): ErrorData? {

        return try {
            // Gson returns null for a null or empty body, hence the safe calls.
            val body = gson.fromJson(responseBody, ErrorsResponseBody::class.java)

            // Only provide error details if the first error has a message
            body?.errors?.let {
                it.firstOrNull()?.message?.let { msg ->
                    // Compute error code depending on http code
                    val errorCode = if (code == 401) {
                        // A 401 always maps to HTTP_INVALID_API_KEY (444), ignoring any code in
                        // the body.
                        HTTP_INVALID_API_KEY
                    } else {
                        // Falls back to 400 when errorInfo or its code is missing.
                        it.firstOrNull()?.errorInfo?.code ?: 400
                    }

                    return ErrorData(errorCode, msg)
                }
            }
            return null

        } catch (e: JsonParseException) {
            // Malformed JSON yields null instead of propagating.
            null
        }
    }

    /**
     * DTO to parse claudio http error response
     */
    data class ErrorsResponseBody(val errors: List<Error>?) {

        data class Error(val errorInfo: ErrorInfo?, val message: String?)

        data class ErrorInfo(val code: Int?, val reason: String?)
    }
}
