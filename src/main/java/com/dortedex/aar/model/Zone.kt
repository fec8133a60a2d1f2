/*
 * Immutable value for one zone: its id, optional name, volume and maximum volume.
 */
package com.dortedex.aar.model

data class Zone(val id: String,
                val name: String?,
                val volume: Volume,
                val maxVolume: Double)
