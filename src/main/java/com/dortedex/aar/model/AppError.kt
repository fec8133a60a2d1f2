/*
 * Enumerates the app-level error kinds that each service's own error codes are translated into.
 */
package com.dortedex.aar.model

enum class AppError {
    NOT_AUTHENTICATED,
    NOT_AUTHORIZED,
    SERVER_ERROR,
    CONNECTIVITY,
    USER_CANCELLED_AUTHENTICATION,
    INSECURE_CONNECTION,
    LOCAL_INSECURE_CONNECTION,
    CONNECTION_REFUSED,
    UNSPECIFIED,
}
