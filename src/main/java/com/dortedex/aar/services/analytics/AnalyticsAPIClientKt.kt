/*
 * Extensions that turn app enums and configuration classes into the strings and system types used
 * by analytics events.
 */
@file:JvmName("AnalyticsAPIClientKt")

package com.dortedex.aar.services.analytics

import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.Configuration
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import java.util.Locale

/**
 * Locale.US keeps the lowercased ids the same whatever the device's language is.
 */
fun <T : Enum<T>> T.analyticsId(): String = name.toLowerCase(Locale.US)


fun Configuration.toAnalyticsSystemType(): AnalyticsAPIClient.SystemType = when (this) {
    is RelayConfiguration -> AnalyticsAPIClient.SystemType.RELAY
    is EdgeConfiguration -> AnalyticsAPIClient.SystemType.EDGE
    is CenterConfiguration -> AnalyticsAPIClient.SystemType.CENTER
}
