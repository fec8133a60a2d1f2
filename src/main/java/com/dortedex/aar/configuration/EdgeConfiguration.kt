package com.dortedex.aar.configuration

/**
 * Model object for an edge configuration object (MAC + name + host + credentials).
 */
data class EdgeConfiguration(
        override val mac: String,
        override val niceName: String,
        override val host: Host,
        override var credentials: Credentials,
        val selectedZoneId: String? = null,
        val selectedZoneName: String?  = null,
        val selectedApp: AppType? = null
) : LocalConfiguration()
