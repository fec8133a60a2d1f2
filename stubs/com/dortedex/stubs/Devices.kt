/*
 * Stand-ins for the devices (not part of the app): an edge site leader's audio site API (site, zones, music
 * volume), served over HTTPS with digest auth on 127.0.0.1:443 and through the cloud's proxy, and an audio relay's
 * audiocontrol API on 127.0.0.2:443. Each HTTPS server has its own self-signed certificate, made at start.
 */
package com.dortedex.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import javax.net.ssl.SSLContext

/** The state and audio site API of one site's leader. */
internal class SiteState(val data: SiteData) {

    class Music(@Volatile var gainOffset: Double, @Volatile var mute: Boolean)

    val music = data.zones.associate { it.id to Music(it.gainOffset, it.mute) }

    /** [path] is relative to vapix/audioSite/. */
    @Synchronized
    fun handle(method: String, path: String, body: String): Reply {
        if (method == "GET" && path == "setup/api/getSite") return ok(json("name" to data.name, "siteId" to data.id))
        if (method == "GET" && path == "leader/configuration/zones") return ok(gson.toJson(zones()))
        val zone = Regex("leader/configuration/zones/([^/]+)/properties/classSettings/music").matchEntire(path)
            ?.let { music[URLDecoder.decode(it.groupValues[1], "UTF-8")] } ?: return error(404, "Not found")
        return when (method) {
            "GET" -> ok(json("gainOffset" to zone.gainOffset, "mute" to zone.mute))
            "PATCH" -> {
                val patch = parseObject(body) ?: return error(400, "Malformed JSON")
                val gainOffset = patch["gainOffset"]?.takeIf { it.isNumber() }?.asDouble
                val mute = patch["mute"]?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
                if (patch.size() == 0 || !patch.keySet().all { it == "gainOffset" || it == "mute" } ||
                    (patch.has("gainOffset") && (gainOffset == null || gainOffset !in -96.0..0.0)) ||
                    (patch.has("mute") && mute == null)
                ) {
                    return error(400, "Invalid music settings")
                }
                gainOffset?.let { zone.gainOffset = it }
                mute?.let { zone.mute = it }
                ok("{}")
            }
            else -> error(405, "Method not allowed")
        }
    }

    /** The zone tree: musicContentZone holds every zone as a child and the maximum music volume in percent. */
    private fun zones(): Map<String, Any> = mapOf(
        "musicContentZone" to mapOf(
            "properties" to mapOf("classSettings" to emptyMap<String, Any>()),
            "clientData" to mapOf("uiData" to mapOf("name" to "Music", "type" to "content", "maxMusicVolume" to data.maxMusicVolume)),
            "childZones" to data.zones.associate { it.id to emptyMap<String, Any>() },
        )
    ) + data.zones.associate {
        val zone = music.getValue(it.id)
        it.id to mapOf(
            "properties" to mapOf("classSettings" to mapOf("music" to mapOf("gainOffset" to zone.gainOffset, "mute" to zone.mute))),
            "clientData" to mapOf("uiData" to mapOf("name" to it.name, "type" to it.type)),
            "childZones" to emptyMap<String, Any>(),
        )
    }
}

private fun JsonElement.isNumber() = isJsonPrimitive && asJsonPrimitive.isNumber

/** The state and audiocontrol API of the audio relay. */
internal class RelayState(val data: RelayData) {

    @Volatile var volume = data.volume
    @Volatile var mute = data.mute

    @Synchronized
    fun handle(body: String): Reply {
        val request = parseObject(body)?.takeIf { it.size() == 1 } ?: return error(400, "Malformed request")
        val (method, argument) = request.entrySet().first()
        return when (method) {
            "axac:GetControlCapabilities" -> ok(json("Capabilities" to mapOf("VolumeRanges" to listOf(
                mapOf("Unit" to "dB", "MaxValue" to data.maxVolume, "MinValue" to data.minVolume)))))
            "axac:GetVolume" -> ok(json("Volume" to mapOf("BackgroundVolume" to volume, "BackgroundVolumeMute" to mute)))
            "axac:SetVolume" -> {
                val settings = (argument as? JsonObject)?.get("Volume") as? JsonObject
                val newVolume = settings?.get("BackgroundVolume")?.takeIf { it.isNumber() }?.asDouble
                val newMute = settings?.get("BackgroundVolumeMute")
                    ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
                if (newVolume == null || newMute == null || newVolume % 1.0 != 0.0 ||
                    newVolume.toInt() !in data.minVolume..data.maxVolume
                ) {
                    return error(400, "Invalid volume")
                }
                volume = newVolume.toInt()
                mute = newMute
                ok("{}")
            }
            else -> error(400, "Unknown method $method")
        }
    }
}

/** An HTTPS device on [host]:443 behind digest auth; its certificate can be replaced. */
internal class Device(
    private val host: String,
    private val guard: DigestGuard,
    private val api: (method: String, path: String, body: String) -> Reply,
) {
    private var server: HttpServer? = null

    @Synchronized
    fun start(tls: SSLContext = newTlsContext(host)) {
        server = httpServer(host, 443, tls).apply {
            route("/") { exchange, body ->
                guard.check(exchange) ?: api(exchange.requestMethod, exchange.requestURI.rawPath.removePrefix("/"), body)
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Serves from now on with a new certificate; open connections are closed. */
    fun changeCertificate() {
        val tls = newTlsContext(host)
        synchronized(this) {
            stop()
            start(tls)
        }
    }
}
