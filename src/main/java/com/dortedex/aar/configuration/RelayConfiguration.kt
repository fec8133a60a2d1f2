/*
 * Holds one relay's MAC, display name, host and replaceable credentials as a LocalConfiguration.
 */
package com.dortedex.aar.configuration

data class RelayConfiguration(
        override val mac: String,
        override val niceName: String,
        override val host: Host,
        override var credentials: Credentials
) : LocalConfiguration()
