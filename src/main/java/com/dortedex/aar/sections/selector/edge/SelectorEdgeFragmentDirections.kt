/*
 * Builds the navigation actions that lead out of the edge selector screen. The private action
 * class pairs the destination action id with the config argument and packs that argument into a
 * Bundle under "config". The outer constructor is private, so the companion factories are the only
 * way to get directions. The settings action is handed off to EdgeFlowDirections.
 */
package com.dortedex.aar.sections.selector.edge

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dortedex.aar.EdgeFlowDirections
import com.dortedex.aar.R
import com.dortedex.aar.configuration.Configuration
import java.io.Serializable

class SelectorEdgeFragmentDirections private constructor() {
    private data class ActionSelectorFragmentToZonesFragmentEdge(
            val config: Configuration
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_selectorFragment_to_zonesFragmentEdge

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // This checks the broader Configuration type, not EdgeConfiguration, so how
            // Configuration is declared decides the Bundle entry type.
            if (Parcelable::class.java.isAssignableFrom(Configuration::class.java)) {
                result.putParcelable("config", this.config as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Configuration::class.java)) {
                result.putSerializable("config", this.config as Serializable)
            } else {
                throw UnsupportedOperationException(Configuration::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionSelectorFragmentToZonesFragmentEdge(config: Configuration): NavDirections =
                ActionSelectorFragmentToZonesFragmentEdge(config)

        fun actionGlobalSettingsFragment(): NavDirections =
                EdgeFlowDirections.actionGlobalSettingsFragment()
    }
}
