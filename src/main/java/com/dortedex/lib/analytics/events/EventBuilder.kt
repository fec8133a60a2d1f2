package com.dortedex.lib.analytics.events

/**
 * Builds a tracking event string by concatenating the prefix, category, and event into the format `ax_category_action`.
 */
object EventBuilder {

    private const val AXIS_PREFIX = "ax"

    /**
     * Concatenates the category and the event with the Axis prefix
     *
     * @param category Top-level category for the event
     * @param event Describes the event
     * @return String combining the category and event
     */
    @JvmStatic
    fun getEvent(category: String, event: String): String {
        // Example: getEvent("auth", "login") returns "ax_auth_login"; underscores inside either
        // argument are not escaped.
        return "${AXIS_PREFIX}_${category}_$event"
    }
}
