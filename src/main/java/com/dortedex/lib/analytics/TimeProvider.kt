package com.dortedex.lib.analytics

/**
 * Gives the current time in millis since the epoch; the companion is the system clock and the
 * default wherever a provider can be passed.
 */
interface TimeProvider {
	fun currentTimeMillis(): Long

	companion object : TimeProvider {
		override fun currentTimeMillis() = System.currentTimeMillis()
	}
}
