package com.dortedex.aar.services.center.internal

import com.dortedex.lib.log.AxisLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Okhttp interceptor adding authorization and general headers to each request.
 * @param accessToken The access token to use in the authorized header.
 * @param apiKey The API key provided for this project.
 */
class ClaudioHeadersInterceptor(var accessToken: String = "", var apiKey: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // accessToken is read per request, so reassigning it affects later calls.
        val originalRequest = chain.request()

        AxisLog.v("Adding authorization headers")
        // addHeader appends, so headers already on the request are duplicated, not replaced.
        return chain.proceed(
                originalRequest.newBuilder()
                        .addHeader("x-axis-authorization", "Bearer $accessToken")
                        .addHeader("x-api-key", apiKey)
                        .addHeader("Content-Type", RequestHeaders.CONTENT_TYPE)
                        .build()
        )
    }
}
