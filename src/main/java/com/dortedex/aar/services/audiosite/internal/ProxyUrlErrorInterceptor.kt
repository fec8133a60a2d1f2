/*
 * Converts one specific proxy 404 response into a 401 error for the base interceptor.
 */
package com.dortedex.aar.services.audiosite.internal

import com.dortedex.aar.services.center.internal.BaseErrorInterceptor
import java.net.HttpURLConnection

class ProxyUrlErrorInterceptor : BaseErrorInterceptor() {

    override fun extractResponseError(responseBody: String?, code: Int): ErrorData? {
        // The body is trimmed before comparing, so surrounding whitespace still matches; any other
        // code or body yields null.
        return if (responseBody != null && code == HttpURLConnection.HTTP_NOT_FOUND && responseBody.trim() == NOT_AUTHORIZED_REASON) {
            ErrorData(HttpURLConnection.HTTP_UNAUTHORIZED, responseBody)
        } else {
            null
        }
    }

    companion object {
        private const val NOT_AUTHORIZED_REASON: String = "Request failed. (Reason: Not Found.)"
    }

}
