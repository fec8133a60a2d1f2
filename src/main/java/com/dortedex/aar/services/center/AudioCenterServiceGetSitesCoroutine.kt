/*
 * Gathers sites for every organization from two sources in parallel and keeps only ids present in
 * both, returning Site values built from inventory entries.
 */
package com.dortedex.aar.services.center

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun AudioCenterService.getSitesCoroutine(): List<AudioCenterService.Site> {
    return coroutineScope {
        // Organizations are fetched first because both fan-outs below need them.
        val organizations = getOrganizations()

        val inventorySites = organizations
            .map {
                async {
                    getInventorySites(it)
                }
            }

        val claudioSites = organizations
            .map {
                async {
                    getClaudioSites(it.id)
                }
            }

        // If any async call throws, coroutineScope cancels the remaining calls and rethrows.
        val awaitedInventorySites = inventorySites.awaitAll().flatten()
        // A null Claudio result for an organization contributes no sites.
        val awaitedClaudioSites = claudioSites.awaitAll().filterNotNull().flatten()

        val inventoryIds = awaitedInventorySites.map { it.id }
        val claudioIds = awaitedClaudioSites.map { it.id }

        // Only sites known to both the inventory and Claudio are returned
        val idsIntersection = inventoryIds.intersect(claudioIds).toList()

        awaitedInventorySites
            .filter { idsIntersection.contains(it.id) }
            .map { AudioCenterService.Site(it.id, it.name, it.organizationName) }
    }
}
