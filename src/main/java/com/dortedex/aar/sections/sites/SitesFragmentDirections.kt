/*
 * Builds the navigation actions available from the sites screen: one to the center selector that
 * carries the current CenterConfiguration, and the global settings action from
 * CenterFlowDirections.
 */
package com.dortedex.aar.sections.sites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dortedex.aar.CenterFlowDirections
import com.dortedex.aar.R
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

class SitesFragmentDirections private constructor() {
  /**
   * Private, so callers get it only as NavDirections from the companion factory; as a data class,
   * two actions with equal configs compare equal.
   */
  private data class ActionSitesFragmentToCenterSelectorFragment(val config: CenterConfiguration) :
      NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Uses the same "config" key and storage choice as SitesFragmentArgs.toBundle.
      if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
        result.putParcelable("config", this.config as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
        result.putSerializable("config", this.config as Serializable)
      } else {
        throw UnsupportedOperationException(
            CenterConfiguration::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      return result
    }

    /**
     * Navigation resolves this ID against the graph to find the destination.
     */
    override fun getActionId(): Int = R.id.action_sitesFragment_to_centerSelectorFragment
  }

  companion object {
    fun actionSitesFragmentToCenterSelectorFragment(config: CenterConfiguration): NavDirections =
        ActionSitesFragmentToCenterSelectorFragment(config)

    fun actionGlobalSettingsFragment(): NavDirections =
        CenterFlowDirections.actionGlobalSettingsFragment()
  }
}
