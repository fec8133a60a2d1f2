/*
 * Stand-in for the devices' mDNS announcements (not part of the app): JmDNS responders bound to 127.0.0.1 (so they
 * send on loopback only) announcing the site leader (_axis-siteleader._tcp, address 127.0.0.1) and the audio relay
 * (_axis-audiorelay._tcp, address 127.0.0.2) with the TXT entries that discovery reads.
 */
package com.dortedex.stubs

import java.net.InetAddress
import javax.jmdns.JmDNS
import javax.jmdns.ServiceInfo
import javax.jmdns.impl.HostInfo
import javax.jmdns.impl.JmDNSImpl
import javax.jmdns.impl.ServiceInfoImpl

internal class Mdns(leader: LeaderData, relay: RelayData) {

    private val loopback = InetAddress.getByName(StandIns.LEADER_HOST)
    private val leaderDns = JmDNS.create(loopback, "site-leader")
    private val relayDns = JmDNS.create(loopback, "audio-relay")

    init {
        // JmDNS announces the address that it binds to; bound to 127.0.0.2 it would find no interface and send on
        // the default one. So the relay's responder binds to loopback and announces 127.0.0.2 as its host address.
        HostInfo::class.java.getDeclaredField("_address").apply { isAccessible = true }
            .set((relayDns as JmDNSImpl).localHost, InetAddress.getByName(StandIns.RELAY_HOST))
        leaderDns.registerService(ServiceInfo.create(
            "_axis-siteleader._tcp.local.", leader.name, 443, 0, 0, mapOf("macaddress" to leader.macaddress)))
        relayDns.registerService(ServiceInfo.create(
            "_axis-audiorelay._tcp.local.", relay.name, 443, 0, 0,
            mapOf("macaddress" to relay.macaddress, "leader" to "true", "product" to relay.product)))
        // Devices on the network have announced themselves long before the app looks for them: like them, the
        // responders are up once their probes and announcements are over (about 5 s).
        listOf(leaderDns, relayDns).flatMap { (it as JmDNSImpl).services.values }
            .forEach { (it as ServiceInfoImpl).waitForAnnounced(10_000) }
    }

    fun close() {
        leaderDns.close()
        relayDns.close()
    }
}
