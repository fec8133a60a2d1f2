/*
 * Base for local configurations, adding MAC, host and replaceable credentials.
 */
package com.dortedex.aar.configuration

sealed class LocalConfiguration : Configuration() {
    abstract val mac: String
    abstract val host: Host
    abstract var credentials: Credentials
}
