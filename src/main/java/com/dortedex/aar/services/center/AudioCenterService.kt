/*
 * Talks to the cloud inventory, Claudio and API key endpoints through three Retrofit clients, each
 * built on first use. Setting accessToken pushes the token into both header interceptors. Every
 * Claudio call goes through claudio, which supplies the stored API key, fetches a new one when
 * needed and retries once. translateException maps HTTP, JSON, TLS and I/O failures to an
 * AudioCenterError and keeps the original exception as the cause.
 */
package com.dortedex.aar.services.center

import com.dortedex.aar.AarApplication
import com.dortedex.aar.R
import com.dortedex.aar.services.BaseService
import com.dortedex.aar.services.center.internal.ClaudioAPI
import com.dortedex.aar.services.center.internal.ClaudioAPIKeyAPI
import com.dortedex.aar.services.center.internal.ClaudioAPIKeyStorage
import com.dortedex.aar.services.center.internal.ClaudioErrorInterceptor
import com.dortedex.aar.services.center.internal.ClaudioHeadersInterceptor
import com.dortedex.aar.services.center.internal.InventoryAPI
import com.dortedex.aar.services.center.internal.InventoryErrorInterceptor
import com.dortedex.aar.services.center.internal.InventoryHeadersInterceptor
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The cloud side of a center system: the account's sites (inventory and Claudio) and a site's
 * proxy URL. The base URLs are the app's settings (res/values/services.xml). Failures come out as
 * AudioCenterException, which is internal, hence the Exception type parameter.
 */
class AudioCenterService : BaseService<Exception>() {

    /**
     * organizationName comes from the organization the site was listed under, not from the site
     * node.
     */
    data class Site(val id: String, val name: String, val organizationName: String)

    data class SiteProxy(val proxyUrl: String)

    internal data class ClaudioSite(val id: String)

    private val inventoryHeaders = InventoryHeadersInterceptor()
    /**
     * The empty key is never sent as is, because claudio sets a key before each call.
     */
    private val claudioHeaders = ClaudioHeadersInterceptor(apiKey = "")

    /**
     * Both header interceptors read it per request, so a new token applies to the next call.
     */
    var accessToken: String = ""
        set(value) {
            field = value
            inventoryHeaders.accessToken = value
            claudioHeaders.accessToken = value
        }

    /**
     * Lazy, so the base URL resource is read and the client is built only on first use.
     */
    private val inventoryAPI by lazy {
        create<InventoryAPI>(R.string.center_inventory_url, inventoryHeaders, InventoryErrorInterceptor())
    }
    private val claudioAPI by lazy {
        create<ClaudioAPI>(R.string.center_site_url, claudioHeaders, ClaudioErrorInterceptor())
    }
    /**
     * No interceptors are passed here, so the key request carries neither the access token nor an
     * API key header.
     */
    private val apiKeyAPI by lazy { create<ClaudioAPIKeyAPI>(R.string.center_api_key_url) }

    /**
     * The reified T supplies T::class.java, and each client starts from a new base client builder.
     */
    private inline fun <reified T> create(baseUrl: Int, vararg interceptors: Interceptor): T =
        Retrofit.Builder()
            .baseUrl(AarApplication.context.getString(baseUrl))
            .client(AudioCenterServiceBaseClient().newBuilder().apply {
                // OkHttp runs application interceptors in the order they are added, so the header
                // interceptor runs before the error interceptor.
                interceptors.forEach { addInterceptor(it) }
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(T::class.java)

    suspend fun getSites(): List<Site> = execute { getSitesCoroutine() }

    suspend fun getProxyUrl(siteId: String) = execute {
        // The URL is read from data.getSiteProxy.url of the Claudio response.
        SiteProxy(claudio { it.getProxyUrl(ClaudioAPI.SiteProxyUrlBody(siteId)) }.data.getSiteProxy.url)
    }

    internal suspend fun getOrganizations() =
        inventoryAPI.getOrganizations(InventoryAPI.OrganizationsRequestBody())
            .data.listOrganizations.edges.map { it.node }

    /**
     * One Site for each edge node, each tagged with the organization's name.
     */
    internal suspend fun getInventorySites(organization: InventoryAPI.OrganizationsResponse.Node) =
        inventoryAPI.getSites(InventoryAPI.SitesRequestBody(organization.id))
            .data.listResourcesBelow.edges.map { Site(it.node.id, it.node.name, organization.name) }

    /**
     * Only the site id of each Claudio entry is kept.
     */
    internal suspend fun getClaudioSites(organizationId: String) =
        claudio { it.getSites(ClaudioAPI.SitesBody(organizationId)) }.data.getSites.map { ClaudioSite(it.siteId) }

    /**
     * Runs a Claudio call with the stored API key. The key is fetched when none is stored, and once
     * more when Claudio reports it invalid; the call is then retried once.
     */
    private suspend fun <V> claudio(call: suspend (ClaudioAPI) -> V): V {
        val storage = ClaudioAPIKeyStorage.getInstance()
        // An empty stored key triggers fetchApiKey, which also saves the new key for later calls.
        claudioHeaders.apiKey = storage.getApiKey().ifEmpty { fetchApiKey() }
        return try {
            call(claudioAPI)
        } catch (e: HttpException) {
            // Any other HTTP status is rethrown unchanged.
            if (e.code() != ClaudioErrorInterceptor.HTTP_INVALID_API_KEY) {
                throw e
            }
            claudioHeaders.apiKey = fetchApiKey()
            // A failure on this second try is not caught and propagates.
            call(claudioAPI)
        }
    }

    private suspend fun fetchApiKey(): String {
        // use closes the response body, and trim drops any whitespace around the key.
        val apiKey = apiKeyAPI.getAPIKey().use { it.string().trim() }
        ClaudioAPIKeyStorage.getInstance().setApiKey(apiKey)
        return apiKey
    }

    /**
     * SSLHandshakeException and MalformedJsonException are both IOException subclasses, so they
     * must be checked before the IOException branch or they would map to CONNECTIVITY.
     */
    override fun translateException(e: Exception): Exception = AudioCenterException(
        when (e) {
            is HttpException -> when (e.code()) {
                401 -> AudioCenterError.NOT_AUTHENTICATED
                403 -> AudioCenterError.NOT_AUTHORIZED
                404 -> AudioCenterError.NOT_FOUND
                ClaudioErrorInterceptor.HTTP_INVALID_API_KEY -> AudioCenterError.API_KEY_EXPIRED
                else -> AudioCenterError.UNSPECIFIED
            }
            is JsonParseException,
            is MalformedJsonException -> AudioCenterError.PARSING_FAILED
            is SSLHandshakeException -> AudioCenterError.INSECURE_CONNECTION
            is IOException -> AudioCenterError.CONNECTIVITY
            else -> AudioCenterError.UNSPECIFIED
        },
        e
    )
}
