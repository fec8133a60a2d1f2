/*
 * Exposes the global settings action for this screen by delegating to NavigationGraphDirections,
 * with no arguments.
 */
package com.dortedex.aar.sections.settings

import androidx.navigation.NavDirections
import com.dortedex.aar.NavigationGraphDirections

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSettingsFragment(): NavDirections =
        NavigationGraphDirections.actionGlobalSettingsFragment()
  }
}
