/*
 * Discovers network services over multicast DNS on the device's Wi-Fi address and streams each
 * change as a Flow. startDiscovery first creates a JmDNS instance on the IO dispatcher, then
 * returns a flow that registers one listener per entry in serviceTypes when collected. Resolved
 * services are emitted paired with false and removed ones with true, after parseAxisService turns
 * them into responders. When collection ends, awaitClose unregisters the listeners and closes the
 * instance held in jmDNS.
 */
package com.dortedex.aar.services.discovery

import android.content.Context
import android.net.wifi.WifiManager
import com.dortedex.aar.AarApplication
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.MessageFormat
import java.util.Collections
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceInfo
import javax.jmdns.ServiceListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

class JmDNSDiscoveryService : DiscoveryService {
    /**
     * Each startDiscovery call overwrites this, and awaitClose acts on whatever instance it holds
     * at that moment.
     */
    var jmDNS: JmDNS? = null
    override var serviceTypes: List<String> = listOf("")


    @Throws(IOException::class)
    override suspend fun startDiscovery(): Flow<Pair<DiscoveryResponder, Boolean>> {
        AxisLog.d("Starting discovery")
        withContext(Dispatchers.IO) {
            getLocalIP().let {
                jmDNS = JmDNS.create(it, it.hostName)
            }
        }
        // The flow is cold: the JmDNS instance exists once startDiscovery returns, but listeners
        // are only added when a collector starts.
        return callbackFlow {
            val listener = object : ServiceListener {
                override fun serviceResolved(event: ServiceEvent?) {
                    AxisLog.d("Service resolved: $event")
                    // Because of the unlimited buffer below, offer fails only once the channel is
                    // closed, so a slow collector loses no events.
                    parseAxisService(event?.info)?.let { offer(Pair(it, false)) }

                }

                override fun serviceRemoved(event: ServiceEvent?) {
                    AxisLog.d("Service removed: $event")
                    parseAxisService(event?.info)?.let { offer(Pair(it, true)) }
                }

                // Emits nothing; a responder is emitted only once the service resolves.
                override fun serviceAdded(event: ServiceEvent?) {
                    AxisLog.d("Service added: $event")
                }

            }
            serviceTypes.forEach {
                jmDNS?.addServiceListener(it, listener)
            }

            awaitClose {
                AxisLog.d("Stopping discovery")
                serviceTypes.forEach {
                    jmDNS?.removeServiceListener(it, listener)
                }
                // Closed here directly: the producer scope is already cancelled, so a coroutine
                // launched from it would never run.
                jmDNS?.close()
            }
        }.buffer(Channel.UNLIMITED)
    }

    companion object {
        private const val IP_FORMAT = "{0}.{1}.{2}.{3}"

        /**
         * Returns null for a null info; otherwise every property name maps to its string value.
         */
        fun parseAxisService(info: ServiceInfo?): DiscoveryResponder? {
            if(info == null) return null
            val keys = Collections.list(info.propertyNames)
            val propertyStrings= keys.associateWith { info.getPropertyString(it) }
            return DiscoveryResponder(
                info.name,
                info.inetAddresses.toList(),
                info.port,
                info.type,
                propertyStrings
            )
        }

        @Throws(UnknownHostException::class)
        private fun getLocalIP(): InetAddress {
            val wifiManager = AarApplication.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            val ipAddress = connectionInfo.ipAddress
            // The Wi-Fi address is a little-endian int; build the dotted form byte by byte
            return InetAddress.getByName(MessageFormat.format(
                IP_FORMAT,
                ipAddress and 0xff,
                ipAddress shr 8 and 0xff,
                ipAddress shr 16 and 0xff,
                ipAddress shr 24 and 0xff)
            )
        }
    }
}
