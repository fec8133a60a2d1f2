/*
 * Wraps an AudioSiteError category with an optional underlying cause.
 */
package com.dortedex.aar.services.audiosite

data class AudioSiteException(val error: AudioSiteError, override val cause: Throwable? = null) : Exception(cause)
