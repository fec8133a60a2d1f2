package com.dortedex.aar.services.center

/**
 * Failure categories carried by AudioCenterException.
 */
internal enum class AudioCenterError {
    NOT_AUTHENTICATED,

    NOT_AUTHORIZED,

    PARSING_FAILED,

    /**
     * The backend could not be contacted.
     */
    CONNECTIVITY,

    /**
     * An unspecified error occurred.
     */
    UNSPECIFIED,

    NOT_FOUND,

    INSECURE_CONNECTION,

    API_KEY_EXPIRED
}
