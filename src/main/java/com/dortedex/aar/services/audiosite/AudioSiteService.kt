/*
 * Wraps a Retrofit audio-site API behind suspend calls and converts between the device's decibel
 * gain scale and a 0..1 linear volume. One of the public configure overloads must run before any
 * request. The direct overload gives Retrofit an HTTPS client with digest authentication,
 * certificate trust and host name checks tied to the device; the proxy overload gives it a shared
 * client that keeps cookies. Each request runs inside the base class's execute, and
 * translateException maps failures to an AudioSiteError. Zone configuration is reduced to the
 * physical zones under the music content zone, each with its music volume and a max volume
 * fraction.
 */
package com.dortedex.aar.services.audiosite

import com.dortedex.aar.services.BaseService
import com.dortedex.aar.services.LocalCertificatePinningException
import com.dortedex.aar.services.LocalSecurityFactory
import com.dortedex.aar.services.LoggingInterceptor
import com.dortedex.aar.services.NotConfiguredException
import com.dortedex.aar.services.audiosite.internal.AudioSiteAPI
import com.dortedex.aar.services.audiosite.internal.ProxyUrlErrorInterceptor
import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.net.ConnectException
import java.net.CookieManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import kotlin.math.log2
import kotlin.math.pow
import okhttp3.CookieJar
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AudioSiteService : BaseService<AudioSiteException>() {

    companion object {
        private const val VOLUME_MAX_VALUE_DB =
            0.0 // Logarithmic scale of the volume, 0 = max (100%)
        private const val VOLUME_MIN_VALUE_DB =
            -96.0 // Logarithmic scale of the volume, -96 = min (0%)

        // Convert from decibel volume 0 to -96 to 0->1
        private fun logarithmicToLinear(value: Double) =
            2.0.pow(value / 10.0).coerceIn(0.0, 1.0)

        // Change from 0->1 to 0 to -96 decibels volume
        private fun linearToLogarithmic(value: Double) =
            (log2(value) * 10.0).coerceIn(VOLUME_MIN_VALUE_DB, VOLUME_MAX_VALUE_DB)
    }

    data class Volume(val value: Double, val muted: Boolean)
    data class Site(val id: String, val name: String)
    data class Zone(
        val id: String,
        val name: String?,
        val type: String?,
        val volume: Volume,
        val maxVolume: Double
    )

    /**
     * The same map goes to both the authenticator decorator and the cache interceptor, so digest
     * state learned on one request can be used by later ones. It survives reconfiguration.
     */
    private val authCache: MutableMap<String, CachingAuthenticator> = ConcurrentHashMap()

    /**
     * Both clients are derived from this one through newBuilder, so they share the logging
     * interceptor and the 5-second limit on each whole call.
     */
    private val baseClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(LoggingInterceptor())
            .callTimeout(5, TimeUnit.SECONDS)
            .build()
    }

    /**
     * A single in-memory cookie store, so cookies persist across proxy reconfigurations for the
     * lifetime of this service.
     */
    private val cookieJar: CookieJar by lazy { JavaNetCookieJar(CookieManager()) }

    private val proxyClient by lazy {
        baseClient.newBuilder()
            .cookieJar(cookieJar)
            .addInterceptor(ProxyUrlErrorInterceptor())
            .build()
    }

    private var _service: AudioSiteAPI? = null
    /**
     * Until configure has run, every request fails here, and translateException reports this as
     * NOT_CONFIGURED.
     */
    private val service: AudioSiteAPI
        get() = _service ?: throw NotConfiguredException()

    /**
     * Each call builds a new client. The trust manager is derived from mac, and host names are
     * verified against host.
     */
    fun configure(mac: String, host: String, username: String, password: String) {

        val digestAuthenticator = DigestAuthenticator(Credentials(username, password))
        val trustManager = LocalSecurityFactory.createLocalCertificateTrustManager(mac)
        val sslContext = LocalSecurityFactory.createDefaultSSLContext(trustManager)

        val client = baseClient.newBuilder()
            .authenticator(CachingAuthenticatorDecorator(digestAuthenticator, authCache))
            .addInterceptor(AuthenticationCacheInterceptor(authCache))
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(LocalSecurityFactory.createLocalHostNameVerifier(host))
            .build()
        configure(baseUrl = "https://$host/vapix/audioSite/", client)
    }

    fun configure(proxyUrl: String) =
        configure("${proxyUrl.trimEnd('/')}/vapix/audioSite/", proxyClient)


    private fun configure(baseUrl: String, client: OkHttpClient) {
        _service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(AudioSiteAPI::class.java)
    }

    suspend fun getSite() = execute {
        service.getSite().toModel()
    }

    /**
     * Example: a linear volume of 0.5 is sent as a gain offset of -10.
     */
    suspend fun setMusicVolume(zone: String, volume: Double, muted: Boolean) {
        execute {
            service.patchMusicVolume(zone, AudioSiteAPI.VolumeBody(linearToLogarithmic(volume), muted))
        }
    }

    suspend fun getMusicVolume(zoneID: String) = execute {
        service.getMusicVolume(zoneID).toModel()
    }

    suspend fun getZones() = execute {
        service.getZonesConfiguration().toModel()
    }

    /**
     * Order matters: MalformedJsonException, SSLHandshakeException and ConnectException are all
     * IOException subclasses, so they must be matched before the generic IOException branch.
     */
    override fun translateException(e: Exception) = AudioSiteException(
        when (e) {
            is HttpException -> when (e.code()) {
                401 -> AudioSiteError.NOT_AUTHENTICATED
                403 -> AudioSiteError.NOT_AUTHORIZED
                else -> AudioSiteError.UNSPECIFIED
            }
            is JsonParseException,
            is MalformedJsonException -> AudioSiteError.PARSING_FAILED
            is SSLHandshakeException ->
                if (e.cause is LocalCertificatePinningException)
                    AudioSiteError.LOCAL_INSECURE_CONNECTION
                else
                    AudioSiteError.INSECURE_CONNECTION
            is ConnectException -> if (e.cause?.message?.contains("ECONNREFUSED") == true)
                AudioSiteError.CONNECTION_REFUSED
            else
                AudioSiteError.CONNECTIVITY
            is IOException -> AudioSiteError.CONNECTIVITY
            is NotConfiguredException -> AudioSiteError.NOT_CONFIGURED
            else -> AudioSiteError.UNSPECIFIED
        },
        e
    )

    private fun AudioSiteAPI.VolumeBody.toModel() =
        Volume(logarithmicToLinear(gainOffset), mute)

    private fun AudioSiteAPI.SiteResponse.toModel() =
        Site(siteId, name)

    /**
     * Returns an empty list if the music content zone or its child zones are missing.
     */
    private fun AudioSiteAPI.ZonesResponse.toModel(): List<Zone> {

        val musicContentZone = this[AudioSiteAPI.MUSIC_CONTENT_ZONE_KEY] ?: return emptyList()

        val physicalZones = musicContentZone.childZones?.keys ?: return emptyList()

        val maxVolumeByPhysicalZoneId = HashMap<String, Double>()

        // Every zone that has a maxMusicVolume pushes that value to each of its child zone ids. If
        // a child has several such parents, the last one iterated wins.
        forEach { (_, zone) ->
            val maxVolume = zone.clientData?.uiData?.maxMusicVolume ?: return@forEach
            zone.childZones?.keys
                ?.forEach { maxVolumeByPhysicalZoneId[it] = maxVolume }
        }

        return mapValues {
            // Example: a parent maxMusicVolume of 80 gives 0.8; with no parent value the fraction
            // is 1.0.
            val maxVolume = maxVolumeByPhysicalZoneId[it.key] ?: 100.0
            it.value.toModel(it.key, maxVolume / 100.0 /* from percentage */)
        }.values
            .filterNotNull()
            // Selecting zones that are physical child of the main music zone
            .filter { physicalZones.contains(it.id) }
            .filter { it.type == AudioSiteAPI.ZONE_TYPE_PHYSICAL }
    }

    /**
     * Returns null when the zone has no music class setting, and the caller's filterNotNull then
     * drops that zone.
     */
    private fun AudioSiteAPI.ZoneResponse.toModel(id: String, maxVolume: Double): Zone? {

        val name = clientData?.uiData?.name
        val type = clientData?.uiData?.type
        val music = properties?.classSettings?.get(AudioSiteAPI.CLASS_SETTING_MUSIC) ?: return null

        return Zone(id, name, type, music.toModel(), maxVolume)
    }
}
