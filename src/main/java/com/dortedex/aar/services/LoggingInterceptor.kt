/*
 * Logs each OkHttp call at debug level through AxisLog. Before sending it logs the method, URL and
 * body, and after chain.proceed returns it logs the status code, elapsed milliseconds, URL and
 * body.
 */
package com.dortedex.aar.services

import com.dortedex.lib.log.AxisLog
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class LoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val urlString = originalRequest.url().toString()
        val message = String.format("--> %s %s, with body: %s", originalRequest.method(),
                urlString, OkhttpHelper.extractRequestBody(originalRequest))

        AxisLog.d(message)

        // The timing covers only chain.proceed. Reading the response body for the log afterwards
        // is not counted.
        val startTime = System.nanoTime()

        val response = chain.proceed(originalRequest)

        val timeInMilliseconds = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)

        val responseMessage = String.format("<-- %d (%d ms), %s, with body: %s", response.code(),
                timeInMilliseconds, urlString, OkhttpHelper.extractResponseBody(response))

        AxisLog.d(responseMessage)

        return response
    }
}
