/*
 * Offers only the shared global action to the settings screen, built by NavigationGraphDirections.
 */
package com.dortedex.aar

import androidx.navigation.NavDirections

class CenterFlowDirections private constructor() {
    companion object {
        public fun actionGlobalSettingsFragment(): NavDirections =
                NavigationGraphDirections.actionGlobalSettingsFragment()
    }
}
