/*
 * Pairs an AudioControlError with an optional cause; Exception(cause) takes its message from the
 * cause's toString, or null without one.
 */
package com.dortedex.aar.services.audiocontrol

data class AudioControlException(val error: AudioControlError, override val cause: Throwable? = null) : Exception(cause)
