package com.dortedex.aar

import com.dortedex.aar.model.AppError
import com.dortedex.aar.model.DiscoveredLeader
import com.dortedex.aar.model.toAppException
import com.dortedex.aar.sections.discovery.DiscoveryInteractor
import com.dortedex.aar.services.audiocontrol.AudioControlService
import com.dortedex.aar.services.audiosite.AudioSiteService
import com.dortedex.aar.services.center.AudioCenterService
import com.dortedex.aar.services.discovery.DiscoveryResponder
import com.dortedex.aar.services.discovery.DiscoveryService
import com.dortedex.aar.services.discovery.JmDNSDiscoveryService
import com.dortedex.aar.services.discovery.NsdDiscoveryService
import com.dortedex.aar.services.myaxis.MyAxisService
import com.dortedex.stubs.StandIns
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import java.net.InetAddress
import javax.jmdns.impl.JmDNSImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules under the jobs: error translation and recovery, volume scales, discovery's filter, stopping mDNS. */
class ServiceRulesTest : AppTest() {

    private val leader get() = StandIns.data.leader
    private val relay get() = StandIns.data.relay

    /** The AppError that the call fails with, as the interactors translate it; null when it succeeds. */
    private fun errorOf(call: suspend () -> Any?): AppError? = runBlocking {
        try {
            call()
            null
        } catch (e: Exception) {
            e.toAppException().error
        }
    }

    private fun site(password: String = leader.password, host: String = StandIns.LEADER_HOST) =
        AudioSiteService().apply { configure(leader.macaddress, host, leader.username, password) }

    private fun relay(password: String = relay.password) =
        AudioControlService().apply { configure(relay.macaddress, StandIns.RELAY_HOST, relay.username, password) }

    @Test
    fun localFailuresBecomeTheErrorsTheDialogsShow() {
        assertEquals(AppError.NOT_AUTHENTICATED, errorOf { site(password = "wrong").getSite() })
        // Nothing listens at this address, so the failure surfaces as a connectivity error rather
        // than an authentication one.
        assertEquals(AppError.CONNECTIVITY, errorOf { site(host = "127.0.0.3").getSite() })
        // The relay's volume screen never calls connect(): its first setVolume fetches the range itself.
        assertEquals(AppError.NOT_AUTHENTICATED, errorOf { relay(password = "wrong").setVolume(0.5, false) })

        val site = site()
        assertNull(errorOf { site.getSite() })
        StandIns.changeLeaderCertificate()
        // The first successful call recorded the leader's certificate. Once the certificate
        // changes, the same service instance fails with LOCAL_INSECURE_CONNECTION.
        assertEquals(AppError.LOCAL_INSECURE_CONNECTION, errorOf { site.getSite() })
    }

    @Test
    fun cloudFailuresTranslateOrRecover() = runBlocking {
        val center = AudioCenterService().apply { accessToken = "no-such-token" }
        // A token the cloud does not know surfaces as NOT_AUTHENTICATED.
        assertEquals(AppError.NOT_AUTHENTICATED, errorOf { center.getSites() })

        center.accessToken = MyAxisService(Host.app).authenticate().accessToken
        val sites = center.getSites()
        assertTrue(sites.isNotEmpty())
        StandIns.rotateApiKey()
        // After the API key is rotated, getSites has to succeed again and return the same list.
        assertEquals(sites, center.getSites())

        // The proxy URL comes with a trailing slash and is used as it comes.
        val proxyUrl = center.getProxyUrl(sites.first().id).proxyUrl
        assertTrue(proxyUrl.endsWith("/"))
        // The one-argument configure points the service at the proxy URL instead of at a local
        // host with credentials.
        val proxied = AudioSiteService().apply { configure(proxyUrl) }
        assertTrue(proxied.getZones().isNotEmpty())
        StandIns.expireProxySessions()
        // The service itself does not renew an expired proxy session; it reports
        // NOT_AUTHENTICATED.
        assertEquals(AppError.NOT_AUTHENTICATED, errorOf { proxied.getZones() })
    }

    @Test
    fun volumesConvertBetweenLinearAndDecibels() = runBlocking {
        val site = site()
        site.setMusicVolume("zone-lobby", 0.5, true)
        // Linear volume maps to 10·log2 of itself in decibels: 10·log2(0.5) = -10.
        assertEquals(-10.0 to true, StandIns.zoneMusic("zone-lobby"))
        assertEquals(AudioSiteService.Volume(0.5, true), site.getMusicVolume("zone-lobby"))
        site.setMusicVolume("zone-lobby", 0.0, false)
        // Zero has no logarithm, and it is stored as -96.0.
        assertEquals(-96.0 to false, StandIns.zoneMusic("zone-lobby"))

        val control = relay()
        control.setVolume(0.25, false)
        // The relay uses the same scale but stores whole numbers: 10·log2(0.25) = -20.
        assertEquals(-20 to false, StandIns.relayVolume())
        assertEquals(AudioControlService.Volume(0.25, false), control.getVolume())
        control.setVolume(0.0, true)
        // On the relay, zero maps to the relay's own minVolume instead.
        assertEquals(relay.minVolume to true, StandIns.relayVolume())
    }

    @Test
    fun discoveryKeepsLeadersAndRelaysWithAnAddressAndMac() = runBlocking {
        val ip = InetAddress.getByName("127.0.0.5")
        val linkLocal = InetAddress.getByName("169.254.0.9")
        val ipv6 = InetAddress.getByName("::1")
        val mac = mapOf("macaddress" to "AC01")
        val relayExtras = mac + mapOf("leader" to "true", "product" to "AR-1")
        // Each responder is paired with the flag that comes out as removed. Only Edge, Nsd edge
        // and Relay should survive. Dropped responders lack a relay's leader or product extra, a
        // MAC, or any non-link-local IPv4 address. Service types with and without the .local.
        // suffix are both accepted.
        val found = listOf(
            DiscoveryResponder("Edge", listOf(ipv6, linkLocal, ip), 443, "_axis-siteleader._tcp.local.", mac) to false,
            DiscoveryResponder("Nsd edge", listOf(ip), 80, "_axis-siteleader._tcp", mac) to true,
            DiscoveryResponder("Relay", listOf(ip), 443, "_axis-audiorelay._tcp.local.", relayExtras) to false,
            DiscoveryResponder("Not a leader", listOf(ip), 443, "_axis-audiorelay._tcp.local.", relayExtras - "leader") to false,
            DiscoveryResponder("No product", listOf(ip), 443, "_axis-audiorelay._tcp.local.", relayExtras - "product") to false,
            DiscoveryResponder("No mac", listOf(ip), 443, "_axis-siteleader._tcp.local.", emptyMap()) to false,
            DiscoveryResponder("No IPv4", listOf(ipv6, linkLocal), 443, "_axis-siteleader._tcp.local.", mac) to false,
        )
        // Emits the fixed list as the whole discovery, so only the interactor's filter and mapping
        // are under test.
        val service = object : DiscoveryService {
            override var serviceTypes = emptyList<String>()
            override suspend fun startDiscovery() = found.asFlow()
        }
        assertEquals(listOf(
            DiscoveredLeader("AC01", "127.0.0.5", 443, "Edge", null, true) to false,
            DiscoveredLeader("AC01", "127.0.0.5", 80, "Nsd edge", null, true) to true,
            DiscoveredLeader("AC01", "127.0.0.5", 443, "Relay", "AR-1", false) to false,
        ), DiscoveryInteractor(listOf(service)).startDiscovery().toList())
    }

    @Test
    fun stoppingDiscoveryClosesJmDNS() = runBlocking {
        Host.wifi(true)
        val service = JmDNSDiscoveryService().apply { serviceTypes = listOf("_axis-siteleader._tcp.local.") }
        // Collection ends with the first leader found, which stops the discovery.
        withTimeout(15_000) { service.startDiscovery().first() }
        // Closing releases its multicast socket.
        assertNull((service.jmDNS as JmDNSImpl).socket)
    }

    @Test
    fun nsdResolvesEachFoundLeaderWithItsAttributes() = runBlocking {
        Host.wifi(true)
        val type = "_axis-siteleader._tcp"
        val nsd = shadowOf(Host.app.getSystemService(NsdManager::class.java))
        // Discovery runs on the IO dispatcher so this coroutine stays free to act as the daemon
        // while discovery waits.
        val found = async(Dispatchers.IO) { NsdDiscoveryService().apply { serviceTypes = listOf(type) }.startDiscovery().first() }
        // The host plays Android's NSD daemon: it finds the leader, then resolves it when asked.
        val service = NsdServiceInfo().apply { serviceName = leader.name; serviceType = type }
        // The found event is fired only after a listener has registered; before that, nothing
        // would receive it.
        Host.await("discovery started") { !nsd.getDiscoveryListeners(type).isNullOrEmpty() }
        nsd.getDiscoveryListeners(type)!!.single().onServiceFound(service)
        Host.await("a resolve asked for") { !nsd.getResolveListeners(service).isNullOrEmpty() }
        nsd.getResolveListeners(service)!!.single().onServiceResolved(service.apply {
            host = InetAddress.getByName(StandIns.LEADER_HOST)
            port = 443
            setAttribute("macaddress", leader.macaddress)
            // A null attribute value has to come out in the extras as an empty string.
            setAttribute("flag", null as String?)
        })
        // The pair holds the responder and its removed flag. Five seconds bound the wait for the
        // resolved result.
        val (responder, removed) = withTimeout(5_000) { found.await() }
        assertEquals(listOf(InetAddress.getByName(StandIns.LEADER_HOST)) to mapOf("macaddress" to leader.macaddress, "flag" to ""),
                responder.ips to responder.extras)
        assertEquals(false, removed)
    }
}
