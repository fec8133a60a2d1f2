/*
 * Enumerates the kinds of failure that AudioControlException carries, letting callers branch on
 * the error instead of the message.
 */
package com.dortedex.aar.services.audiocontrol

enum class AudioControlError {
    NOT_AUTHENTICATED,
    PARSING_FAILED,
    CONNECTIVITY,
    LOCAL_INSECURE_CONNECTION,
    CONNECTION_REFUSED,
    UNSPECIFIED,
    NOT_CONFIGURED
}
