/*
 * Builds navigation actions that leave the center selector. One goes to the center zones screen
 * carrying the configuration, and the other reuses the center flow's global settings action. The
 * class cannot be instantiated, so callers use the companion functions.
 */
package com.dortedex.aar.sections.selector.center

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dortedex.aar.CenterFlowDirections
import com.dortedex.aar.R
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

class SelectorCenterFragmentDirections private constructor() {
  private data class ActionCenterSelectorFragmentToCenterZonesFragment(
    val config: CenterConfiguration
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_centerSelectorFragment_to_centerZonesFragment

    /**
     * Packs config the same way as the argument class: Parcelable first, then Serializable,
     * otherwise it throws UnsupportedOperationException.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
        result.putParcelable("config", this.config as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
        result.putSerializable("config", this.config as Serializable)
      } else {
        throw UnsupportedOperationException(CenterConfiguration::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionCenterSelectorFragmentToCenterZonesFragment(config: CenterConfiguration):
        NavDirections = ActionCenterSelectorFragmentToCenterZonesFragment(config)

    /**
     * Returns whatever CenterFlowDirections builds, so this screen shares that global action.
     */
    fun actionGlobalSettingsFragment(): NavDirections =
        CenterFlowDirections.actionGlobalSettingsFragment()
  }
}
