/*
 * Builds the navigation actions that leave the local login flow: one to the relay flow carrying a
 * LocalConfiguration, one to the edge flow carrying an EdgeConfiguration, and the shared settings
 * action. Each private action pairs a destination id from R.id with a Bundle that holds its
 * configuration under "config". The companion factories are the only way to create these actions,
 * so callers only ever see them as NavDirections.
 */
package com.dortedex.aar

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.LocalConfiguration
import java.io.Serializable

class LocalLoginFlowDirections private constructor() {
    /**
     * Being a data class, two relay actions built from equal configurations compare equal.
     */
    private data class ActionLocalLoginFlowToRelayFlow(
        val config: LocalConfiguration
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_localLoginFlow_to_relayFlow

        /**
         * A new Bundle is built on each call. A configuration type that is neither Parcelable nor
         * Serializable throws only when the arguments are requested, not when the action is
         * created.
         */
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

    private data class ActionLocalLoginFlowToEdgeFlow(
        val config: EdgeConfiguration
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_localLoginFlow_to_edgeFlow

        /**
         * The "config" key here is the same one EdgeFlowArgs.fromBundle reads, so renaming it on
         * one side breaks the edge flow's argument parsing.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a type that implements both is put
            // with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
                result.putParcelable("config", this.config as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
                result.putSerializable("config", this.config as Serializable)
            } else {
                throw UnsupportedOperationException(EdgeConfiguration::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * The private action classes are exposed only through these factories, which hide their
     * concrete types behind NavDirections.
     */
    companion object {
        public fun actionLocalLoginFlowToRelayFlow(config: LocalConfiguration): NavDirections =
                ActionLocalLoginFlowToRelayFlow(config)

        public fun actionLocalLoginFlowToEdgeFlow(config: EdgeConfiguration): NavDirections =
                ActionLocalLoginFlowToEdgeFlow(config)

        public fun actionGlobalSettingsFragment(): NavDirections =
                NavigationGraphDirections.actionGlobalSettingsFragment()
    }
}
