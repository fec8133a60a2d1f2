package com.dortedex.aar.model

import java.io.Serializable

/**
 * Represents a discovered Audio Site Leader or Edge device.
 *
 * @property macAddress MAC address of the device.
 * @property ip IP address of the device.
 * @property port Port number.
 * @property name Human-readable name of the device.
 * @property model Model of the device. May be null.
 * @property isEdge True if the device is an Edge device, false otherwise (Relay leader).
 */
data class DiscoveredLeader(
    val macAddress: String,
    val ip: String,
    val port: Int,
    val name: String,
    val model: String?,
    val isEdge: Boolean,
) : Serializable
