package com.dortedex.aar.configuration

import java.io.Serializable

/**
 * Model object for a host object (IP + port).
 */
data class Host(val ip: String, val port: Int) : Serializable
