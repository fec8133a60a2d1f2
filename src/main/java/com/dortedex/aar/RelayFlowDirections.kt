/*
 * Offers the same global settings action to the relay flow by delegating to
 * NavigationGraphDirections.
 */
package com.dortedex.aar

import androidx.navigation.NavDirections

class RelayFlowDirections private constructor() {
  companion object {
    public fun actionGlobalSettingsFragment(): NavDirections =
        NavigationGraphDirections.actionGlobalSettingsFragment()
  }
}
