/*
 * Stand-ins for the servers and devices that the app talks to (not part of the app), on loopback only: the cloud
 * on http://127.0.0.1:8480/ (Cloud.kt), the edge site leader on https://127.0.0.1/ and the audio relay on
 * https://127.0.0.2/ (Devices.kt), and the mDNS responder that announces both (Mdns.kt). Their accounts, sites,
 * zones and volumes come from /standins.json (stubs/standins.json). start() starts them all; the other members
 * are the admin surface that tests use. `main` starts them and waits.
 */
package com.dortedex.stubs

import java.util.concurrent.CountDownLatch

class StandInData(val cloud: CloudData, val sites: List<SiteData>, val leader: LeaderData, val relay: RelayData)

class CloudData(
    val accessTokenLifetimeSeconds: Long,
    /** The account that the user at the sign-in page signs in with. */
    val signInAs: String,
    val organizations: List<OrganizationData>,
    val accounts: List<AccountData>,
)

class OrganizationData(val id: String, val name: String)

class AccountData(val username: String, val organizations: List<String>)

/** A site of the inventory; [remote] sites are known to Claudio and reachable through the proxy. */
class SiteData(
    val id: String,
    val name: String,
    val organization: String,
    val remote: Boolean,
    val maxMusicVolume: Double,
    val zones: List<ZoneData>,
)

class ZoneData(val id: String, val name: String, val type: String, val gainOffset: Double, val mute: Boolean)

/** The site leader on the local network, serving [site]. */
class LeaderData(val site: String, val name: String, val macaddress: String, val username: String, val password: String)

class RelayData(
    val name: String,
    val macaddress: String,
    val product: String,
    val username: String,
    val password: String,
    val minVolume: Int,
    val maxVolume: Int,
    val volume: Int,
    val mute: Boolean,
)

object StandIns {
    const val CLOUD_HOST = "127.0.0.1"
    const val CLOUD_PORT = 8480
    const val CLOUD_URL = "http://$CLOUD_HOST:$CLOUD_PORT/"
    const val LEADER_HOST = "127.0.0.1"
    const val RELAY_HOST = "127.0.0.2"
    internal const val SITE_API = "vapix/audioSite/"

    private class Running(
        val data: StandInData,
        val sites: Map<String, SiteState>,
        val relay: RelayState,
        val cloud: Cloud,
        val leaderDevice: Device,
        val relayDevice: Device,
        val mdns: Mdns,
    )

    @Volatile
    private var running: Running? = null

    private val now get() = running ?: throw IllegalStateException("StandIns are not started")

    /** The data they were started with (credentials, sites, zones). */
    val data: StandInData get() = now.data

    /** Starts every stand-in from /standins.json; does nothing when they run already. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (running != null) return
        val data = StandIns::class.java.getResourceAsStream("/standins.json")!!.reader()
            .use { gson.fromJson(it, StandInData::class.java) }
        val sites = data.sites.associate { it.id to SiteState(it) }
        val leaderSite = sites.getValue(data.leader.site)
        val relay = RelayState(data.relay)
        val cloud = Cloud(data.cloud, sites).apply { start() }
        val leaderDevice = Device(LEADER_HOST, DigestGuard("site-leader", data.leader.username, data.leader.password)) { method, path, body ->
            if (path.startsWith(SITE_API)) leaderSite.handle(method, path.removePrefix(SITE_API), body) else error(404, "Not found")
        }.apply { start() }
        val relayDevice = Device(RELAY_HOST, DigestGuard("audio-relay", data.relay.username, data.relay.password)) { method, path, body ->
            if (method == "POST" && path == "vapix/audiocontrol") relay.handle(body) else error(404, "Not found")
        }.apply { start() }
        running = Running(data, sites, relay, cloud, leaderDevice, relayDevice, Mdns(data.leader, data.relay))
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        val stopping = running ?: return
        running = null
        stopping.mdns.close()
        stopping.cloud.stop()
        stopping.leaderDevice.stop()
        stopping.relayDevice.stop()
    }

    /** Access tokens issued so far stop working; refresh tokens still work. */
    fun expireAccessTokens() = now.cloud.expireAccessTokens()

    /** Refresh tokens stop working and the sign-in page forgets its account. */
    fun expireRefreshTokens() = now.cloud.expireRefreshTokens()

    /** The user at the sign-in page cancels the next sign-in that shows it. */
    fun cancelNextSignIn() {
        now.cloud.cancelNextSignIn = true
    }

    /** The API key given out so far stops working (Claudio answers it as invalid). */
    fun rotateApiKey() {
        now.cloud.apiKey = newId()
    }

    /** Every proxy URL given out so far answers as expired. */
    fun expireProxySessions() = now.cloud.expireProxySessions()

    /** The site leader serves a new self-signed certificate from now on. */
    fun changeLeaderCertificate() = now.leaderDevice.changeCertificate()

    /** A zone's music gain offset in dB (-96..0) and mute, as the site leader holds them. */
    fun zoneMusic(zoneId: String, siteId: String = data.leader.site): Pair<Double, Boolean> =
        now.sites.getValue(siteId).music.getValue(zoneId).let { it.gainOffset to it.mute }

    /** The relay's background volume in dB and mute. */
    fun relayVolume(): Pair<Int, Boolean> = now.relay.let { it.volume to it.mute }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("Stand-ins running: cloud $CLOUD_URL, site leader https://$LEADER_HOST/, audio relay https://$RELAY_HOST/, mDNS on $LEADER_HOST")
        CountDownLatch(1).await()
    }
}
