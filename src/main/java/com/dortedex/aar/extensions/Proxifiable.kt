package com.dortedex.aar.extensions

import com.dortedex.aar.model.AppError
import com.dortedex.aar.model.AppException
import com.dortedex.aar.services.center.AudioCenterService
import com.dortedex.aar.tokens.AuthenticationStorage
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interface that provides extensions wrap a block of code that should be executed in the proxy level
 * Methods from this class will perform any needed operations or config to ensure the code can be run in the proxy level.
 */
internal interface Proxifiable: Reauthenticatable {

    /**
     * The AudioCenterService instance used to refresh the proxy URL.
     */
    val centerService: AudioCenterService

    /**
     * The site ID to get its proxy URL from.
     */
    var siteId: String

    /**
     * Callback to notify when the proxy URL is updated.
     * This can be used to update dependent services that need to know about the proxy URL changes.
     */
    fun onProxyUrlUpdated()

    override fun onTokensRefreshed() {
        centerService.accessToken = AuthenticationStorage.instance.accessToken
    }

    /**
     * Wraps a block of code that will be executed in the background.
     * If it throws a [AppError.NOT_AUTHENTICATED] error, it should refresh the proxy URL and
     * retry the method again. Any other error thrown should be rethrown as is.
     */
    suspend fun <T> proxify(block: suspend () -> T): T = withContext(Dispatchers.IO) {
        try {
            // executeBackground converts failures to AppException, so the catch below sees every
            // non-cancellation error from block.
            executeBackground { block() }
        } catch (exception: AppException) {
            // Only NOT_AUTHENTICATED triggers a proxy refresh; every other error propagates
            // unchanged.
            if (exception.error != AppError.NOT_AUTHENTICATED) {
                throw exception
            }
            AxisLog.d("Proxy URL expired, refreshing...")
            withContext(Dispatchers.IO) {
                val proxyUrl = authExecute { centerService.getProxyUrl(siteId) }.proxyUrl
                AuthenticationStorage.instance.proxyUrl = proxyUrl
                // Called after the new URL is stored, so dependents reading storage get the
                // updated value.
                onProxyUrlUpdated()
            }
            // Single retry: a second failure, including NOT_AUTHENTICATED, propagates without
            // another refresh.
            executeBackground { block() }
        }
    }
}
