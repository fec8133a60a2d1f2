/*
 * Describes one discovered service: its name, addresses, port, service type and extra string
 * attributes.
 */
package com.dortedex.aar.services.discovery

import java.net.InetAddress

data class DiscoveryResponder(
    val name: String,
    val ips: List<InetAddress>,
    val port: Int,
    val serviceType: String,
    val extras: Map<String, String>
)
