/*
 * Offers only the global settings action, built by NavigationGraphDirections.
 */
package com.dortedex.aar

import androidx.navigation.NavDirections

class EdgeFlowDirections private constructor() {
    companion object {
        public fun actionGlobalSettingsFragment(): NavDirections =
                NavigationGraphDirections.actionGlobalSettingsFragment()
    }
}
