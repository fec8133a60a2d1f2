/*
 * Gives a NavDirections, with no arguments, for the global action that leads to the settings
 * screen.
 */
package com.dortedex.aar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationGraphDirections private constructor() {
  companion object {
    public fun actionGlobalSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_settingsFragment)
  }
}
