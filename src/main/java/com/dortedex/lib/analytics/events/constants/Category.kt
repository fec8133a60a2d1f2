package com.dortedex.lib.analytics.events.constants

/**
 * Categories for analytics events.
 */
@Suppress("MemberVisibilityCanBePrivate")
object Category {
    /**
     * For tracking general events.
     */
    const val GENERAL = "general"

    /**
     * For authentication process and login.
     */
    const val AUTH = "auth"

    /**
     * For Push notifications.
     */
    const val NOTIFICATION = "notification"

    /**
     * For Door station related activities and settings.
     */
    const val DOOR_STATION = "doorstation"

    /**
     * For microphone and speaker related events.
     */
    const val AUDIO = "audio"

    /**
     * For live view events
     */
    const val LIVE_VIEW = "liveview"

    /**
     * For remote access of cameras events.
     */
    const val REMOTE_ACCESS = "remoteaccess"

    /**
     * For Smart TV events.
     */
    const val TV = "tv"

    /**
     * For deep-links.
     */
    const val APPLINK = "applink"

    /**
     * For multi-view events.
     */
    const val MULTI_VIEW = "multiview"

    /**
     * For clips and recording playback.
     */
    const val PLAYBACK = "playback"

    /**
     * For timeline list view and calendar.
     */
    const val TIMELINE = "timeline"

    /**
     * For privacy Settings.
     */
    const val PRIVACY = "privacy"

    /**
     * For offline mode.
     */
    const val OFFLINE_MODE = "offlinemode"

    /**
     * For pan, tilt and zoom.
     */
    const val PTZ = "ptz"

    /**
     * For site configuration.
     */
    const val SITE = "site"

    /**
     * For site discovery.
     */
    const val DISCOVERY = "discovery"

    /**
     * For app configuration.
     */
    const val CONFIG = "config"

    /**
     * For recording export.
     */
    const val EXPORT = "export"
}
