/*
 * Declares two suspend POST calls to the same graphql endpoint: one lists site ids for an
 * organization and one fetches a site's proxy url. It also declares their request bodies and the
 * nested response shapes the JSON maps into.
 */
package com.dortedex.aar.services.center.internal

import retrofit2.http.Body
import retrofit2.http.POST

interface ClaudioAPI {

    @POST("graphql")
    suspend fun getSites(@Body body: SitesBody): SitesResponse

    @POST("graphql")
    suspend fun getProxyUrl(@Body body: SiteProxyUrlBody): SiteProxyUrlResponse

    /**
     * The default query embeds organizationId, so callers normally pass only the id.
     */
    data class SitesBody(
        val organizationId: String,
        val query: String = "query { getSites(organizationId: \"$organizationId\") { siteId }  }"
    )

    data class SiteProxyUrlBody(
        val siteId: String,
        val query: String = "query { getSiteProxy(siteId: \"$siteId\") { url }}"
    )

    data class SitesResponse(
        val data: Data
    ) {
        data class Data(
            val getSites: List<Site>
        )

        data class Site(
            val siteId: String
        )
    }

    data class SiteProxyUrlResponse(
        val data: Data
    ) {
        data class Data(
            val getSiteProxy: Proxy
        )

        data class Proxy(
            val url: String
        )
    }
}
