/*
 * Volume level paired with a mute flag that the arithmetic helpers leave untouched.
 */
package com.dortedex.aar.model

data class Volume(
    val value: Double,
    val muted: Boolean,
)
