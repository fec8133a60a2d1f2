/*
 * Discovers services of the listed serviceTypes and streams each responder, paired with a Boolean
 * flag, as a Flow.
 */
package com.dortedex.aar.services.discovery

import kotlinx.coroutines.flow.Flow

interface DiscoveryService {
    var serviceTypes: List<String>

    suspend fun startDiscovery(): Flow<Pair<DiscoveryResponder, Boolean>>
}
