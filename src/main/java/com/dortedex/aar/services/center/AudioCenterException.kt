/*
 * Wraps an AudioCenterError category with an optional underlying cause.
 */
package com.dortedex.aar.services.center

internal data class AudioCenterException(
    val error: AudioCenterError,
    override val cause: Throwable? = null
) : Exception(cause)
