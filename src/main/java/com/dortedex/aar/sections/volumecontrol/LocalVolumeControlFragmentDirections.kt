/*
 * Exposes the global settings action for the local volume screen by forwarding to
 * RelayFlowDirections.
 */
package com.dortedex.aar.sections.volumecontrol

import androidx.navigation.NavDirections
import com.dortedex.aar.RelayFlowDirections

class LocalVolumeControlFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSettingsFragment(): NavDirections {
            return RelayFlowDirections.actionGlobalSettingsFragment()
        }
    }
}
