package com.dortedex.lib.analytics.events.constants

/**
 *  Common parameters used in events.
 */
@Suppress("MemberVisibilityCanBePrivate")
object CoreParam {
    /**
     * General parameter to be given as a key to describe the type of component the event is related to.
     */
    const val TYPE = "type"

    /**
     * Status of the event
     * Examples: Value can be "success" or "error"
     */
    const val STATUS = "status"

    /**
     * Describes the status reason of the event with an extra parameter
     */
    const val REASON = "reason"

    /**
     * Describes the timestamp of the event
     */
    const val TIME = "time"

    /**
     * Length, if required in value
     * Examples: Value for the event is the length in ms
     */
    const val LENGTH = "length"

    /**
     * Gesture used for an event
     * Examples: Value for the event is "tap"
     */
    const val GESTURE = "gesture"

    /**
     * Duration of an event in ms
     * Once the key is filled with the given action, it can be used
     *
     * @param action The action that was interrupted while taking the duration
     *
     * @return Eg: For taking duration of play time once paused the key will be "duration_pause"
     */
    fun durationFor(action: String) = "duration_$action"

    /**
     * Orientation used for an event
     * Examples: Value for the event is "portrait" or "landscape"
     */
    const val ORIENTATION = "orientation"

    /**
     * Parameter for the remote access events
     */
    const val CONNECTION_TYPE = "connection_type"

    /**
     * The play time for the previous action
     * Example: For play_file event, value is time in ms
     */
    const val PLAY_TIME = "play_time"

    /**
     * Parameter for site discovery events
     */
    const val MODEL = "model"

    /**
     * Parameter for audio events
     */
    const val RETRY_COUNT = "retry_count"

    /**
     * Parameter for audio events
     */
    const val ACTIVE_TIME = "active_time"

    /**
     * Parameter for door station calls
     */
    const val RINGING_DURATION = "ringing_duration"

    /**
     * Parameter for door station calls
     */
    const val CALL_DURATION = "call_duration"

    /**
     * Parameter for door station unlock door
     */
    const val UNLOCKED_DOOR = "unlock_door"

    /**
     * Parameter for inbox clips count
     */
    const val NBR_CLIPS = "nbr_clips"

    /**
     * Parameter for inbox display days count
     */
    const val NBR_DAYS = "nbr_days"

    /**
     * Parameter for app startup time
     */
    const val STARTUP_TIME = "startup_time"
}
