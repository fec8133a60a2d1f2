/*
 * Base interactor that exposes the reachability service's Wi-Fi flow and creates a new
 * ReachabilityService when none is passed.
 */
package com.dortedex.aar

import com.dortedex.aar.extensions.BackgroundExecutable
import com.dortedex.aar.services.reachability.ReachabilityService

import kotlinx.coroutines.flow.Flow

open class BaseInteractor(private val reachabilityService: ReachabilityService = ReachabilityService()) : BackgroundExecutable {
    fun registerForWifiCallbacks(): Flow<Boolean> {
        return reachabilityService.registerForWifiCallbacks()
    }
}
