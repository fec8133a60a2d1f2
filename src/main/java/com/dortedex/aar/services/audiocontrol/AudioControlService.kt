/*
 * Wraps a device's HTTPS endpoint under the vapix path so callers can read and set its background
 * volume as a linear 0..1 value with a mute flag. The public configure builds an OkHttp client
 * with digest or basic credentials, a trust manager pinned by MAC and a hostname check, then hands
 * it to the internal configure, which creates the Retrofit API. configure must come first, or
 * every call fails with NOT_CONFIGURED. Each public call runs inside execute, and
 * translateException turns failures into AudioControlException values.
 */
package com.dortedex.aar.services.audiocontrol

import com.dortedex.aar.services.BaseService
import com.dortedex.aar.services.LocalCertificatePinningException
import com.dortedex.aar.services.LocalSecurityFactory
import com.dortedex.aar.services.LoggingInterceptor
import com.dortedex.aar.services.NotConfiguredException
import com.dortedex.aar.services.audiocontrol.internal.AudioControlAPI
import com.dortedex.aar.services.audiocontrol.internal.AudioControlAPI.CommonVolumeData
import com.dortedex.aar.services.audiocontrol.internal.AudioControlAPI.GetControlCapabilitiesResponse
import com.dortedex.aar.services.audiocontrol.internal.AudioControlAPI.GetVolumeResponse
import com.dortedex.aar.services.audiocontrol.internal.AudioControlAPI.SetVolumeBody
import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.basic.BasicAuthenticator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AudioControlService : BaseService<AudioControlException>() {

    companion object {
        private const val BASIC_AUTH_KEY = "basic"
        private const val DIGEST_AUTH_KEY = "digest"

        // Converts between the device's logarithmic volume scale and a linear 0..1 value.
        private fun logarithmicToLinear(value: Int) =
            2.0.pow(value / 10.0).coerceIn(0.0..1.0)

        /**
         * Example: 0.5 gives log2 = -1, so -10 before clamping. 0 gives negative infinity, which
         * roundToInt turns into Int.MIN_VALUE, so the result is clamped to lMin.
         */
        private fun linearToLogarithmic(value: Double, lMin: Int, lMax: Int) =
            (log2(value) * 10).roundToInt().coerceIn(lMin..lMax)
    }

    /**
     * Created once and shared. configure derives each device client from it with newBuilder, so
     * the logging interceptor and the 5-second limit for each whole call carry over.
     */
    private val baseClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(LoggingInterceptor())
            .callTimeout(5, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Holds authenticators that already answered a challenge, so the interceptor can
     * pre-authenticate later requests. configure never clears it, so entries outlive
     * reconfiguration.
     */
    private val authCache = ConcurrentHashMap<String, CachingAuthenticator>()

    private var _service: AudioControlAPI? = null
    /**
     * Throws NotConfiguredException until configure has run.
     */
    private val service: AudioControlAPI
        get() = _service ?: throw NotConfiguredException()

    /**
     * The cached volume range of the current device, null until fetchConfig stores it.
     */
    private var config: Config? = null

    fun configure(mac: String, host: String, username: String, password: String) {
        val credentials = Credentials(username, password)

        // The keys match the challenge scheme names, so the scheme the server asks for decides
        // which authenticator answers.
        val authenticator = DispatchingAuthenticator.Builder()
            .with(DIGEST_AUTH_KEY, DigestAuthenticator(credentials))
            .with(BASIC_AUTH_KEY, BasicAuthenticator(credentials))
            .build()

        // If the MAC check fails, the handshake fails with LocalCertificatePinningException as its
        // cause, which maps to LOCAL_INSECURE_CONNECTION.
        val trustManager = LocalSecurityFactory.createLocalCertificateTrustManager(mac)
        val sslContext = LocalSecurityFactory.createDefaultSSLContext(trustManager)

        val client = baseClient.newBuilder()
            .authenticator(CachingAuthenticatorDecorator(authenticator, authCache))
            .addInterceptor(AuthenticationCacheInterceptor(authCache))
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(LocalSecurityFactory.createLocalHostNameVerifier(host))
            .build()

        configure("https://$host/vapix/", client)
    }

    /**
     * With the default client, requests run with no credentials, pinning or hostname check. The
     * service is only rebuilt, and authCache is left as it is.
     */
    internal fun configure(baseUrl: String, client: OkHttpClient = baseClient) {
        // The volume range belongs to the device configured before.
        config = null
        _service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AudioControlAPI::class.java)
    }

    /**
     * Fetches the range now, so later setVolume calls skip that request.
     */
    suspend fun connect() {
        execute {
            fetchConfig()
        }
    }

    /**
     * Reads from the device on every call. Example: -6 gives 2^-0.6, about 0.66.
     */
    suspend fun getVolume() = execute {
        service.getVolume().toModel()
    }

    suspend fun setVolume(value: Double, muted: Boolean) {
        execute {
            // The volume range is fetched once (here or by connect) and reused until the next configure.
            val config = this.config ?: fetchConfig()
            // Example: 0.25 gives log2 = -2, so -20, which is then clamped into the device range.
            val factor = linearToLogarithmic(value, config.minValue, config.maxValue)
            val body = SetVolumeBody(
                SetVolumeBody.VolumeWrapper(
                    CommonVolumeData(factor, muted)
                )
            )
            service.setVolume(body)
        }
    }

    /**
     * The order of the cases matters. ConnectException, SSLHandshakeException and Gson's
     * MalformedJsonException are all IOExceptions, so they must come before the general
     * IOException case to keep their own errors.
     */
    override fun translateException(e: Exception): AudioControlException {
        val type = when (e) {
            is HttpException -> when (e.code()) {
                401 -> AudioControlError.NOT_AUTHENTICATED
                else -> AudioControlError.UNSPECIFIED
            }
            is JsonParseException, is MalformedJsonException -> AudioControlError.PARSING_FAILED
            is SSLHandshakeException -> when (e.cause) {
                is LocalCertificatePinningException -> AudioControlError.LOCAL_INSECURE_CONNECTION
                else -> AudioControlError.CONNECTIVITY
            }
            is ConnectException -> if (e.cause?.message?.contains("ECONNREFUSED") == true) {
                // Told apart from other connect failures only by the text of the underlying
                // cause's message.
                AudioControlError.CONNECTION_REFUSED
            } else {
                AudioControlError.CONNECTIVITY
            }
            is IOException -> AudioControlError.CONNECTIVITY
            is NotConfiguredException -> AudioControlError.NOT_CONFIGURED
            else -> AudioControlError.UNSPECIFIED
        }

        return AudioControlException(type, e)
    }

    /**
     * Caching happens here as a side effect, so connect and setVolume both fill config.
     */
    private suspend fun fetchConfig(): Config {
        return service.getControlCapabilities().toModel().also {
            config = it
        }
    }

    private fun GetControlCapabilitiesResponse.toModel(): Config {
        // Only the first range is used. An empty list makes first() throw NoSuchElementException,
        // which translateException maps to UNSPECIFIED.
        val range = Capabilities.VolumeRanges.first()
        return Config(
            minValue = range.MinValue,
            maxValue = range.MaxValue
        )
    }

    private fun GetVolumeResponse.toModel(): Volume {
        return Volume(
            value = logarithmicToLinear(Volume.BackgroundVolume),
            muted = Volume.BackgroundVolumeMute
        )
    }

    private data class Config(val minValue: Int, val maxValue: Int)

    /**
     * value is linear and clamped to 0..1. Values above 0 on the device scale read as 1.
     */
    data class Volume(val value: Double, val muted: Boolean)
}
