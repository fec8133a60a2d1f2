package com.dortedex.aar.sections.discovery

import com.dortedex.aar.model.DiscoveredLeader

/**
 * View model for the Discovery list item layout.
 */
class DiscoveryListItemViewModel(
    val leader: DiscoveredLeader
){
    /**
     * The model if the device is not edge. Empty otherwise.
     *
     * @return the text to show.
     */
    fun extraInfo() = if (leader.isEdge) {
        ""
    } else {
        // Edge leaders are built with a null model, so only non-edge leaders show one.
        leader.model
    }
}
