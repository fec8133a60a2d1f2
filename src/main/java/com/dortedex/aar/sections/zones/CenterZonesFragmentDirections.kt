/*
 * Builds the NavDirections that leave the center zones screen: one to the volume control screen
 * carrying the CenterConfiguration, and a global settings action delegated to
 * CenterFlowDirections. The private data class pairs the action id with a Bundle that uses the
 * same "config" key and the same Parcelable-before-Serializable choice as
 * CenterZonesFragmentArgs.toBundle.
 */
package com.dortedex.aar.sections.zones

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dortedex.aar.CenterFlowDirections
import com.dortedex.aar.R
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

/**
 * @suppress
 */
class CenterZonesFragmentDirections private constructor() {
  private data class ActionCenterZonesFragmentToVolumeControlFragmentCenter(
    val config: CenterConfiguration
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_centerZonesFragment_to_volumeControlFragmentCenter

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
    /**
     * Callers get only the NavDirections interface, and the concrete class stays private.
     */
    fun actionCenterZonesFragmentToVolumeControlFragmentCenter(config: CenterConfiguration):
        NavDirections = ActionCenterZonesFragmentToVolumeControlFragmentCenter(config)

    fun actionGlobalSettingsFragment(): NavDirections =
        CenterFlowDirections.actionGlobalSettingsFragment()
  }
}
