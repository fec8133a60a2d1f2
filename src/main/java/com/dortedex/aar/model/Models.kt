/*
 * Scaling and clamping helpers for Volume that change only the value and always keep muted.
 */
package com.dortedex.aar.model

operator fun Volume.div(denominator: Double) = Volume(value / denominator, muted)

operator fun Volume.times(multiplier: Double) = Volume(value * multiplier, muted)

fun Volume.coerceIn(minimumValue: Double, maximumValue: Double) = Volume(value.coerceIn(minimumValue, maximumValue), muted)
