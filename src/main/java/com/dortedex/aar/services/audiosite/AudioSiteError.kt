package com.dortedex.aar.services.audiosite

/**
 * Error type identifying the HTTP (or network) error that occurred in the AudioSite service
 * request.
 */
enum class AudioSiteError {
    /**
     * The request was not authenticated.
     */
    NOT_AUTHENTICATED,

    /**
     * The client doesn't have the required rights to perform the operation.
     */
    NOT_AUTHORIZED,

    /**
     * The client was not able to parse the response.
     */
    PARSING_FAILED,

    /**
     * The API is not reachable.
     */
    CONNECTIVITY,

    /**
     * A network error occurred.
     */
    UNSPECIFIED,

    /**
     * The connection to the REST client is insecure.
     */
    INSECURE_CONNECTION,

    /**
     * The audio site has not been configured.
     */
    NOT_CONFIGURED,

    /**
     * The local connection is insecure.
     */
    LOCAL_INSECURE_CONNECTION,

    /**
     * The connection to the requested server was refused.
     */
    CONNECTION_REFUSED
}
