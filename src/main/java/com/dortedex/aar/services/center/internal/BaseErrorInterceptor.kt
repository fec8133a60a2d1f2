/*
 * Lets subclasses read each OkHttp response body and report an error code and message. When the
 * reported code differs from the HTTP status, the response is rebuilt with that code and a
 * combined message. Otherwise, the original response is returned as is.
 */
package com.dortedex.aar.services.center.internal

import com.dortedex.aar.services.OkhttpHelper
import okhttp3.Interceptor
import okhttp3.Response

abstract class BaseErrorInterceptor : Interceptor {

    /**
     * Returns null when the body holds no error. The body itself may be null.
     */
    abstract fun extractResponseError(responseBody: String?, code: Int): ErrorData?

    data class ErrorData(
        val code: Int,
        val message: String
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        // Intercept request and catch response from server
        var response = chain.proceed(chain.request())

        // Extract response
        val responseString = OkhttpHelper.extractResponseBody(response)
        val errorData = extractResponseError(responseString, response.code())

        if (errorData != null) {
            val message = "code: ${errorData.code}, message: ${errorData.message}"
            // Update the status code
            if (errorData.code != response.code()) {
                // For example, an HTTP 200 reporting error 401 becomes a 401 response with message
                // "code: 401, message: …". If the codes already match, the original status message
                // stays.
                response = response.newBuilder()
                    .code(errorData.code)
                    .message(message)
                    .build()
            }
        }

        return response
    }
}
