/*
 * Builds a fresh OkHttp client on every invocation, with LoggingInterceptor added and a
 * five-second limit on each complete call.
 */
package com.dortedex.aar.services.center

import com.dortedex.aar.services.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object AudioCenterServiceBaseClient : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(LoggingInterceptor())
            .callTimeout(5, TimeUnit.SECONDS)
            .build()
    }
}
