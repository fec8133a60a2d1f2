/*
 * Adds bearer authorization, API key and JSON content-type headers to every request passing
 * through the OkHttp chain.
 */
package com.dortedex.aar.services.center.internal

import com.dortedex.lib.log.AxisLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * accessToken is mutable and read on each intercept, so a newly assigned token applies to later
 * requests.
 */
internal class InventoryHeadersInterceptor(var accessToken: String = "") : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()

        AxisLog.v("Adding authorization headers")

        return chain.proceed(
            originalRequest.newBuilder().apply {
                // addHeader appends, so any same-named header already on the request is kept
                // alongside.
                addHeader("authorization", "Bearer $accessToken")
                addHeader("x-api-key", RequestHeaders.API_KEY_INVENTORY)
                addHeader("Content-Type", RequestHeaders.CONTENT_TYPE)
            }.build()
        )
    }
}
