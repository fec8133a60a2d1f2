/*
 * Declares one suspend GET on the prod path that returns the raw key response body.
 */
package com.dortedex.aar.services.center.internal

import okhttp3.ResponseBody
import retrofit2.http.GET

interface ClaudioAPIKeyAPI {
    @GET("prod")
    suspend fun getAPIKey(
    ): ResponseBody
}
