/*
 * Pairs a discovery status with an Android string resource id for its message; the private
 * constructor limits creation to the companion factories, which fix the resource per status, and
 * the boolean getters test the status.
 */
package com.dortedex.aar.sections.discovery

import com.dortedex.aar.R

/**
 * info is a string resource id, not text.
 */
class DiscoveryState private constructor(val status: DiscoveryStatus, val info: Int){

    enum class DiscoveryStatus {
        IDLE,
        ONGOING,
        WIFI_LOST,
        ERROR
    }

    val isOngoing: Boolean
        get() = status == DiscoveryStatus.ONGOING

    val isWifiLost: Boolean
        get() = status == DiscoveryStatus.WIFI_LOST

    val isError: Boolean
        get() = status == DiscoveryStatus.ERROR


    companion object {
        fun idle() = DiscoveryState(
            DiscoveryStatus.IDLE,
            R.string.empty_string
        )

        fun ongoing() = DiscoveryState(
            DiscoveryStatus.ONGOING,
            R.string.discovery_ongoing_info
        )

        /**
         * Callers may pass their own message resource id, with a general error message as the
         * default.
         */
        fun error(error: Int = R.string.discovery_error_general) = DiscoveryState(
            DiscoveryStatus.ERROR,
            error
        )

        fun wifiLost() = DiscoveryState(
            DiscoveryStatus.WIFI_LOST,
            R.string.discovery_error_wifi_lost
        )

    }

}
