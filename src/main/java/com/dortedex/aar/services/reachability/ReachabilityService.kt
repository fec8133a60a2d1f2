package com.dortedex.aar.services.reachability

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.dortedex.aar.AarApplication
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Reports whether the device has Wi-Fi.
 */
class ReachabilityService {

    /**
     * Emits whether a Wi-Fi network is active now, then true when a Wi-Fi network becomes
     * available and false when it is lost. The callback is unregistered when collection stops.
     */
    fun registerForWifiCallbacks(): Flow<Boolean> = callbackFlow {
        val connectivityManager =
            AarApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }

        val activeNetwork = connectivityManager.activeNetwork
        trySend(activeNetwork != null && connectivityManager.getNetworkCapabilities(activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
            callback
        )

        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
