package com.dortedex.aar.sections.discovery

import com.dortedex.aar.model.DiscoveredLeader
import com.dortedex.aar.services.discovery.DiscoveryResponder
import com.dortedex.aar.services.discovery.DiscoveryService
import com.dortedex.aar.services.discovery.JmDNSDiscoveryService
import com.dortedex.aar.services.discovery.NsdDiscoveryService
import java.net.Inet4Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

/**
 * An interactor for leader discovery.
 *
 * Both ``mDNS`` and ``NSD`` protocols are used to discover leaders.
 */
class DiscoveryInteractor(
    private val discoveryServices: List<DiscoveryService> = listOf(
        NsdDiscoveryService().apply {
            /**
             * NSD expects the type without the ".local." suffix and JmDNS expects the fully
             * qualified form. Both site-leader names are matched again in transform to detect a
             * legacy leader.
             */
            serviceTypes = listOf(NSD_SERVICE_TYPE_SITE_LEADER)
        },
        JmDNSDiscoveryService().apply {
            serviceTypes = listOf(JMDNS_SERVICE_TYPE_AUDIO_RELAY, JMDNS_SERVICE_TYPE_SITE_LEADER)
        }
    )
) {

    companion object {
        /**
         * Keys for metadata included in discovery broadcasts about the leader and the connected
         * devices.
         */
        enum class DiscoveryKeys(val key: String) {
            /**
             * Human readable name of the product.
             */
            PRODUCT_NAME("product"),

            /**
             * MAC-address of the device.
             */
            MAC_ADDRESS("macaddress"),

            /**
             * Special flag key for the legacy audio relay to identify itself.
             */
            IS_LEGACY_LEADER("leader")
        }

        private const val NSD_SERVICE_TYPE_SITE_LEADER = "_axis-siteleader._tcp"
        private const val JMDNS_SERVICE_TYPE_SITE_LEADER = "_axis-siteleader._tcp.local."
        private const val JMDNS_SERVICE_TYPE_AUDIO_RELAY = "_axis-audiorelay._tcp.local."
    }

    /**
     * Starts the discovery of new devices.
     *
     * @return An unhandled [Flow] with discovered [DiscoveredLeader] items.
     */
    suspend fun startDiscovery(): Flow<Pair<DiscoveredLeader, Boolean>> {
        val flows = discoveryServices.map { it.startDiscovery() }

        // Concurrency equals the number of services, so every service flow is collected at once. A
        // lower value would leave later services waiting until earlier flows complete. The Boolean
        // in each pair is passed through unchanged, and responders that fail transform are
        // dropped.
        return flowOf(*flows.toTypedArray()).flattenMerge(concurrency = flows.size).transform {
            val leader = transform(it.first)
            if (leader != null) {
                emit(Pair(leader, it.second))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Transforms a [DiscoveryResponder] instance to a [DiscoveredLeader] instance. This is done by
     * verifying that the presets Extras and IPs are available in the [DiscoveryResponder]
     * instance. The IP is for instance filtered for non link-local IPv4 addresses.
     *
     * @param responder The instance to transform.
     *
     * @return A [DiscoveredLeader] instance if everything is available, or null if anything fails.
     */
    private fun transform(
        responder: DiscoveryResponder
    ): DiscoveredLeader? {
        // A site-leader type from either stack means a legacy (edge) leader. Any other type, here
        // the audio relay, takes the stricter else branch.
        val isLegacyLeader = responder.serviceType == NSD_SERVICE_TYPE_SITE_LEADER ||
                responder.serviceType == JMDNS_SERVICE_TYPE_SITE_LEADER

        // Uses the first IPv4 address that is not link-local (169.254.x.x). A responder with only
        // IPv6 or link-local addresses yields null.
        val ip = responder.ips.filterIsInstance<Inet4Address>()
            .filterNot { it.isLinkLocalAddress }.map { it.hostAddress }.firstOrNull()
            ?: return null

        // The MAC address is required on both branches because the list adapter uses it as row
        // identity.
        val macAddress = responder.extras[DiscoveryKeys.MAC_ADDRESS.key] ?: return null

        return if (isLegacyLeader) {
            DiscoveredLeader(
                macAddress = macAddress,
                ip = ip,
                port = responder.port,
                name = responder.name,
                model = null,
                isEdge = true
            )
        } else {
            // Don't handle audio relay broadcasts if it is not a legacy leader
            responder.extras[DiscoveryKeys.IS_LEGACY_LEADER.key] ?: return null

            // A relay entry also needs the product name, which becomes the model shown in the
            // list.
            val productName = responder.extras[DiscoveryKeys.PRODUCT_NAME.key] ?: return null

            DiscoveredLeader(
                macAddress = macAddress,
                ip = ip,
                port = responder.port,
                name = responder.name,
                model = productName,
                isEdge = false
            )
        }
    }
}
