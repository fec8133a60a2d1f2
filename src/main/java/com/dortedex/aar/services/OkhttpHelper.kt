/*
 * Turns OkHttp request and response bodies into strings for logging. Request bodies are copied
 * into a scratch buffer, and only for POST and PATCH. Response bodies are read from a buffered
 * snapshot, and only for JSON or plain-text content types.
 */
package com.dortedex.aar.services

import java.nio.charset.Charset
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

object OkhttpHelper {
    private val UTF8 = Charset.forName("UTF-8")

    fun extractRequestBody(request: Request): String {
        val requestAsString: String
        if (request.method() == "POST" || request.method() == "PATCH") {
            val requestBufferedCopy = Buffer()

            // A POST or PATCH without a body leaves the buffer empty, which gives an empty string.
            request.body()?.writeTo(requestBufferedCopy)

            requestAsString = requestBufferedCopy.readString(UTF8)
        } else {
            requestAsString = "(no body)"
        }
        return requestAsString
    }

    fun extractResponseBody(response: Response): String? {
        var responseString: String? = null
        if (isContentJsonOrPlain(response)) {
            val responseBodyBufferedSource =
                response.body() ?.source()

            // Loads the whole body into the source's buffer, and snapshot copies it without
            // consuming it, so the caller can still read the body.
            responseBodyBufferedSource?.request(Long.MAX_VALUE)
            val responseBodyBufferedCopy = responseBodyBufferedSource?.buffer

            responseString = responseBodyBufferedCopy?.snapshot()?.utf8()
        } else {
            responseString = "(binary body omitted)"
        }

        return responseString
    }

    private fun isContentJsonOrPlain(response: Response): Boolean {
        // These are case-insensitive substring checks, so a value with a charset suffix still
        // matches. A missing header counts as binary.
        return response.header("Content-Type")?.contains("application/json", true) == true
                || response.header("Content-Type")?.contains("text/plain", true) == true
    }
}
