/*
 * Supplies the NavDirections for navigation actions that leave the landing screen. Three private
 * data classes each hold a configuration and pack it into a Bundle under the key "config" for
 * their action id. The companion factory functions are the only way to build these classes, since
 * the outer constructor is private. The local-login and settings actions carry no arguments of
 * their own.
 */
package com.dortedex.aar.sections.landing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortedex.aar.NavigationGraphDirections
import com.dortedex.aar.R
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.LocalConfiguration
import java.io.Serializable

class LandingFragmentDirections private constructor() {
  /**
   * Being a data class, two instances holding equal configs compare equal.
   */
  private data class ActionLandingFragmentToEdgeFlow(val config: EdgeConfiguration) :
      NavDirections {
    override fun getActionId(): Int = R.id.action_landingFragment_to_edgeFlow

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is made on the declared class, so each type always takes the same branch. A type
      // implementing both Parcelable and Serializable is packed with putParcelable.
      if (Parcelable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
        result.putParcelable("config", this.config as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
        result.putSerializable("config", this.config as Serializable)
      } else {
        // This is thrown from getArguments, not when the object is constructed, so a bad
        // configuration type only fails when the arguments are requested.
        throw UnsupportedOperationException(EdgeConfiguration::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * This uses the same packing as the edge action, but for a LocalConfiguration sent under the
   * relay-flow action id.
   */
  private data class ActionLandingFragmentToRelayFlow(val config: LocalConfiguration) :
      NavDirections {
    override fun getActionId(): Int = R.id.action_landingFragment_to_relayFlow

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
        result.putParcelable("config", this.config as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
        result.putSerializable("config", this.config as Serializable)
      } else {
        throw UnsupportedOperationException(LocalConfiguration::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * This uses the same packing again, for a CenterConfiguration sent under the center-flow action
   * id.
   */
  private data class ActionLandingFragmentToCenterFlow(val config: CenterConfiguration) :
      NavDirections {
    override fun getActionId(): Int = R.id.action_landingFragment_to_centerFlow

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
    fun actionLandingFragmentToEdgeFlow(config: EdgeConfiguration): NavDirections =
        ActionLandingFragmentToEdgeFlow(config)

    /**
     * ActionOnlyNavDirections carries only the action id, so this destination receives an empty
     * argument Bundle.
     */
    fun actionLandingFragmentToLocalLoginFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_landingFragment_to_localLoginFlow)

    fun actionLandingFragmentToRelayFlow(config: LocalConfiguration): NavDirections =
        ActionLandingFragmentToRelayFlow(config)

    fun actionLandingFragmentToCenterFlow(config: CenterConfiguration): NavDirections =
        ActionLandingFragmentToCenterFlow(config)

    /**
     * This reuses the graph-wide settings action from NavigationGraphDirections rather than
     * defining a landing-specific one.
     */
    fun actionGlobalSettingsFragment(): NavDirections =
        NavigationGraphDirections.actionGlobalSettingsFragment()
  }
}
