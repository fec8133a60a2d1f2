/*
 * Lists the navigation actions from the center volume control screen and delegates its settings
 * action to CenterFlowDirections.
 */
package com.dortedex.aar.sections.volumecontrol

import androidx.navigation.NavDirections
import com.dortedex.aar.CenterFlowDirections

class CenterVolumeControlFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSettingsFragment(): NavDirections = CenterFlowDirections.actionGlobalSettingsFragment()
    }
}
