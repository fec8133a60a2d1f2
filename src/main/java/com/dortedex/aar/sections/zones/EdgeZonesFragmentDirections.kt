/*
 * Builds the navigation actions that leave the edge zones screen; the private constructor leaves
 * the companion as the only entry point. One action wraps a LocalConfiguration into NavDirections
 * whose arguments carry it under "config", and the other delegates to the shared global settings
 * action.
 */
package com.dortedex.aar.sections.zones

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dortedex.aar.EdgeFlowDirections
import com.dortedex.aar.R
import com.dortedex.aar.configuration.LocalConfiguration
import java.io.Serializable

class EdgeZonesFragmentDirections private constructor() {
    companion object {
        fun actionZonesFragmentToVolumeControlFragmentEdge(config: LocalConfiguration): NavDirections = ActionZonesFragmentToVolumeControlFragmentEdge(
            config
        )

        fun actionGlobalSettingsFragment(): NavDirections {
            return EdgeFlowDirections.actionGlobalSettingsFragment()
        }
    }

    /**
     * As a data class it compares equal to another action holding an equal config.
     */
    private data class ActionZonesFragmentToVolumeControlFragmentEdge(val config: LocalConfiguration) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable wins when both interfaces are implemented, and a fresh Bundle is built on
            // every call.
            if (Parcelable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
                result.putParcelable("config", this.config as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
                result.putSerializable("config", this.config as Serializable)
            } else {
                throw UnsupportedOperationException(LocalConfiguration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun getActionId(): Int {
            // The navigation controller picks the destination from this id, not from this class.
            return R.id.action_zonesFragment_to_volumeControlFragmentEdge
        }
    }
}
