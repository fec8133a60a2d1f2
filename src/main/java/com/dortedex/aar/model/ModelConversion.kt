/*
 * Translates service-layer types into the app's model types. Exceptions from four service families
 * become AppException through private per-family mappings that send unlisted codes to UNSPECIFIED.
 * Zone, volume, site and proxy records are copied field by field. A discovered leader plus a
 * username and password becomes a LocalConfiguration, with the variant chosen by its isEdge flag.
 */
package com.dortedex.aar.model

import com.dortedex.aar.configuration.Credentials
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.Host
import com.dortedex.aar.configuration.LocalConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.services.audiocontrol.AudioControlError
import com.dortedex.aar.services.audiocontrol.AudioControlException
import com.dortedex.aar.services.audiocontrol.AudioControlService
import com.dortedex.aar.services.audiosite.AudioSiteError
import com.dortedex.aar.services.audiosite.AudioSiteException
import com.dortedex.aar.services.audiosite.AudioSiteService
import com.dortedex.aar.services.center.AudioCenterError
import com.dortedex.aar.services.center.AudioCenterException
import com.dortedex.aar.services.center.AudioCenterService
import com.dortedex.aar.services.myaxis.MyAxisError
import com.dortedex.aar.services.myaxis.MyAxisException

// App model conversion extensions

fun Exception.toAppException() = AppException(
    error = when {
        // The smart cast in each branch makes error that exception's own enum, so the matching
        // private toAppError overload is chosen; any other exception, an AppException included,
        // becomes UNSPECIFIED, and the original is kept as cause.
        this is AudioSiteException -> error.toAppError()
        this is AudioControlException -> error.toAppError()
        this is MyAxisException -> error.toAppError()
        this is AudioCenterException -> error.toAppError()
        else -> AppError.UNSPECIFIED
    },
    message = this.message,
    cause = this,
)

/**
 * Only the nested volume needs converting; the other fields are copied unchanged.
 */
fun AudioSiteService.Zone.toZone() = Zone(
    id = id,
    name = name,
    volume = volume.toVolume(),
    maxVolume = maxVolume,
)

/**
 * This is fully qualified because the receiver type is also named Volume.
 */
fun AudioSiteService.Volume.toVolume() = com.dortedex.aar.model.Volume(value, muted)

fun AudioControlService.Volume.toVolume() = com.dortedex.aar.model.Volume(value, muted)

fun AudioCenterService.Site.toSite() = Site(id, name, organizationName)

fun AudioCenterService.SiteProxy.toProxy() = Proxy(proxyUrl)

/**
 * Converts a [DiscoveredLeader] into a [LocalConfiguration].
 *
 * @param username Username for the credentials.
 * @param password Password for the credentials.
 */
fun DiscoveredLeader.toConfiguration(username: String, password: String): LocalConfiguration {
    // Both branches receive identical fields; only the resulting configuration type depends on
    // isEdge.
    return if (isEdge) {
        EdgeConfiguration(
            mac = macAddress,
            niceName = name,
            host = Host(ip, port),
            credentials = Credentials(username, password),
        )
    } else {
        RelayConfiguration(
            mac = macAddress,
            niceName = name,
            host = Host(ip, port),
            credentials = Credentials(username, password),
        )
    }
}

/**
 * This family has no branch yielding NOT_AUTHORIZED, so that error never comes from this mapping.
 */
private fun AudioSiteError.toAppError() = when (this) {
    AudioSiteError.NOT_AUTHENTICATED -> AppError.NOT_AUTHENTICATED
    AudioSiteError.CONNECTIVITY -> AppError.CONNECTIVITY
    AudioSiteError.INSECURE_CONNECTION -> AppError.INSECURE_CONNECTION
    AudioSiteError.LOCAL_INSECURE_CONNECTION -> AppError.LOCAL_INSECURE_CONNECTION
    AudioSiteError.CONNECTION_REFUSED -> AppError.CONNECTION_REFUSED
    else -> AppError.UNSPECIFIED
}

/**
 * There is no INSECURE_CONNECTION branch here, so only the local insecure variant is kept as a
 * distinct error.
 */
private fun AudioControlError.toAppError() = when (this) {
    AudioControlError.NOT_AUTHENTICATED -> AppError.NOT_AUTHENTICATED
    AudioControlError.CONNECTIVITY -> AppError.CONNECTIVITY
    AudioControlError.LOCAL_INSECURE_CONNECTION -> AppError.LOCAL_INSECURE_CONNECTION
    AudioControlError.CONNECTION_REFUSED -> AppError.CONNECTION_REFUSED
    else -> AppError.UNSPECIFIED
}

/**
 * This is the only mapping that produces SERVER_ERROR or USER_CANCELLED_AUTHENTICATION.
 */
private fun MyAxisError.toAppError() = when (this) {
    MyAxisError.NOT_AUTHORIZED -> AppError.NOT_AUTHORIZED
    MyAxisError.NOT_AUTHENTICATED -> AppError.NOT_AUTHENTICATED
    MyAxisError.SERVER_ERROR -> AppError.SERVER_ERROR
    MyAxisError.CONNECTIVITY -> AppError.CONNECTIVITY
    MyAxisError.CANCELLED -> AppError.USER_CANCELLED_AUTHENTICATION
    MyAxisError.INSECURE_CONNECTION -> AppError.INSECURE_CONNECTION
    else -> AppError.UNSPECIFIED
}

/**
 * Any code other than these four becomes UNSPECIFIED.
 */
private fun AudioCenterError.toAppError() = when (this) {
    AudioCenterError.NOT_AUTHORIZED -> AppError.NOT_AUTHORIZED
    AudioCenterError.NOT_AUTHENTICATED -> AppError.NOT_AUTHENTICATED
    AudioCenterError.CONNECTIVITY -> AppError.CONNECTIVITY
    AudioCenterError.INSECURE_CONNECTION -> AppError.INSECURE_CONNECTION
    else -> AppError.UNSPECIFIED
}
