/*
 * Finds DNS-SD services on the local network through NsdManager and turns them into a Flow of
 * responder and lost-flag pairs. Calling startDiscovery takes a Wi-Fi multicast lock and builds a
 * callbackFlow; collecting that flow registers a listener for the first configured type, and
 * cancelling it stops discovery and releases the lock. Found services go through a synchronized
 * queue so that only one resolve runs at a time. Each resolved service goes downstream with false,
 * and each lost service goes downstream at once with true.
 */
package com.dortedex.aar.services.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import com.dortedex.aar.AarApplication
import com.dortedex.lib.log.AxisLog
import java.util.ArrayDeque
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive

/**
 * NSD discovery service.
 *
 * Discovers devices advertising the first of the configured [serviceTypes] and emits every
 * [DiscoveryResponder] via a Flow, paired with whether the service was lost.
 */
class NsdDiscoveryService(
    private val nsdManager: NsdManager =
        AarApplication.context.getSystemService(Context.NSD_SERVICE) as NsdManager,
    private val wifiManager: WifiManager =
        AarApplication.context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager,
) : DiscoveryService {

    companion object {
        private const val WIFI_DISCOVERY_LOCK_KEY = "axis_discovery_lock"

        /**
         * Null TXT attribute values become empty strings, and other values are decoded with
         * String(ByteArray). The ips list always holds exactly one entry, the info's host.
         */
        fun parseService(info: NsdServiceInfo): DiscoveryResponder {
            return DiscoveryResponder(
                name = info.serviceName,
                ips = listOf(info.host),
                port = info.port,
                serviceType = info.serviceType,
                extras = info.attributes.map { (key, value) -> key to (value?.let { String(it) } ?: "") }.toMap(),
            )
        }
    }

    /**
     * Holds the lock from the latest startDiscovery call. The release calls below reach it only
     * through this field.
     */
    private var multicastLock: WifiManager.MulticastLock? = null

    /**
     * Callers must assign a real type before startDiscovery, because the default single empty
     * entry is not a usable service type.
     */
    override var serviceTypes: List<String> = listOf("")

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun startDiscovery(): Flow<Pair<DiscoveryResponder, Boolean>> {
        // The lock is held for the whole discovery so multicast DNS-SD traffic reaches the app. It
        // is released in awaitClose, or below if discovery cannot start.
        multicastLock = wifiManager.createMulticastLock(WIFI_DISCOVERY_LOCK_KEY)
        // The lock is acquired here, when startDiscovery is called. That is before the returned
        // flow is collected, and so before discoverServices runs.
        multicastLock?.acquire()
        AxisLog.d("Starting NSD discovery, looking for $serviceTypes")
        // The unlimited buffer lets callbacks keep sending while the collector is busy, so no
        // callback waits on the collector.
        return callbackFlow {
            val discoveryListener =
                NsdDiscoveryListener { nsdServiceInfo, isRemoved ->
                    if (isActive) {
                        parseService(nsdServiceInfo).also { service ->
                            offer(service to isRemoved)
                        }
                    }
                }

            // Only the first configured type is discovered. An empty list throws
            // NoSuchElementException here, and an empty type IllegalArgumentException; the lock
            // is released before either escapes, since awaitClose is not reached.
            try {
                nsdManager.discoverServices(
                    serviceTypes.first(),
                    NsdManager.PROTOCOL_DNS_SD,
                    discoveryListener,
                )
            } catch (e: RuntimeException) {
                multicastLock?.release()
                throw e
            }

            // The producer suspends here until the collector cancels or the channel closes. It
            // then unregisters the same listener it registered and releases the lock.
            awaitClose {
                AxisLog.d("Stopping NSD discovery")
                nsdManager.stopServiceDiscovery(discoveryListener)
                multicastLock?.release()
            }
        }.buffer(Channel.UNLIMITED)
    }

    /**
     * Lost services are reported directly from the discovery callback without a resolve, so their
     * responder carries only the fields that callback supplied.
     */
    private inner class NsdDiscoveryListener(
        private val onServiceUpdated: (NsdServiceInfo, Boolean) -> Unit,
    ) : NsdManager.DiscoveryListener {
        /**
         * Start failures are only logged. The flow stays open but emits nothing.
         */
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.e("Failed to start discovery for $serviceType, error code: $errorCode")
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            AxisLog.e("Failed to stop discovery for $serviceType, error code: $errorCode")
        }

        override fun onDiscoveryStarted(serviceType: String) {
            AxisLog.d("Discovery started for service type $serviceType")
        }

        override fun onDiscoveryStopped(serviceType: String) {
            AxisLog.d("Discovery stopped for service type $serviceType")
        }

        override fun onServiceFound(serviceInfo: NsdServiceInfo) {
            AxisLog.d("Service found: $serviceInfo")
            addToResolveQueue(serviceInfo)
        }

        override fun onServiceLost(lostService: NsdServiceInfo) {
            AxisLog.d("Service lost: $lostService")
            onServiceUpdated.invoke(lostService, true)
        }

        // NsdManager resolves one service at a time, so pending services wait here.
        private val resolveQueue = ArrayDeque<NsdServiceInfo>()
        private var resolveInProgress = false

        /**
         * Starts a resolve only when none is running. For example, if three services are found in
         * quick succession, the first one resolves, the other two wait, and each completion pulls
         * the next one.
         */
        @Synchronized
        private fun processResolveQueue() {
            if (resolveQueue.size == 0) return
            if (!resolveInProgress) {
                resolveInProgress = true
                // The size check above keeps remove from throwing on an empty deque.
                val serviceInfo = resolveQueue.remove()
                resolveServiceInfo(serviceInfo)
            }
        }

        private fun resolveServiceInfo(serviceInfo: NsdServiceInfo) {
            AxisLog.d("Resolving: $serviceInfo")
            @Suppress("DEPRECATION")
            nsdManager.resolveService(serviceInfo, NsdResolveListener())
        }

        /**
         * This method shares the listener's monitor with processResolveQueue and onResolveDone.
         * That keeps queue and flag updates from different callback threads from interleaving.
         */
        @Synchronized
        private fun addToResolveQueue(serviceInfo: NsdServiceInfo) {
            resolveQueue.offer(serviceInfo)
            processResolveQueue()
        }

        /**
         * Both resolve outcomes call this method, so a failed resolve does not stall the queue.
         */
        @Synchronized
        private fun onResolveDone() {
            resolveInProgress = false
            processResolveQueue()
        }

        /**
         * A fresh instance is created for each resolve, because NsdManager rejects a resolve
         * listener that is already in use.
         */
        private inner class NsdResolveListener : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                AxisLog.e("Failed to resolve device: $serviceInfo, error code: $errorCode")
                onResolveDone()
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                AxisLog.d("Service resolved: $serviceInfo")
                // The flag is cleared before emitting, so the next queued service starts resolving
                // independently of downstream handling.
                onResolveDone()
                onServiceUpdated.invoke(serviceInfo, false)
            }
        }
    }
}
