package com.dortedex.lib.analytics.events.constants

/**
 * Kind of an analytics event: a feature being used, or information about the app's state.
 */
enum class EventType {
    FEATURE,
    INFO
}
