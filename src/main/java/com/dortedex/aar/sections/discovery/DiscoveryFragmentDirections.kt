/*
 * Builds the navigation actions available from the discovery screen. It offers one typed action
 * that carries the selected leader to login, plus pass-throughs that return
 * LocalLoginFlowDirections actions for the relay, edge and settings destinations.
 */
package com.dortedex.aar.sections.discovery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dortedex.aar.LocalLoginFlowDirections
import com.dortedex.aar.R
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.LocalConfiguration
import com.dortedex.aar.model.DiscoveredLeader
import java.io.Serializable

@Suppress("unused")
class DiscoveryFragmentDirections private constructor() {
    companion object {
        fun actionDiscoveryFragmentToLoginFragment(leader: DiscoveredLeader): NavDirections =
                ActionDiscoveryFragmentToLoginFragment(leader)

        fun actionLocalLoginFlowToRelayFlow(config: LocalConfiguration) =
                LocalLoginFlowDirections.actionLocalLoginFlowToRelayFlow(config)

        fun actionLocalLoginFlowToEdgeFlow(config: EdgeConfiguration) =
                LocalLoginFlowDirections.actionLocalLoginFlowToEdgeFlow(config)

        fun actionGlobalSettingsFragment() = LocalLoginFlowDirections.actionGlobalSettingsFragment()
    }

    /**
     * As a data class, two actions compare equal when their leaders are equal.
     */
    private data class ActionDiscoveryFragmentToLoginFragment(
        val leader: DiscoveredLeader
    ) : NavDirections {
        override fun getActionId() = R.id.action_discoveryFragment_to_loginFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type is checked at runtime, with Parcelable taken first, so a leader
            // implementing both interfaces is stored as Parcelable under the key "leader".
            if (Parcelable::class.java.isAssignableFrom(DiscoveredLeader::class.java)) {
                result.putParcelable("leader", this.leader as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DiscoveredLeader::class.java)) {
                result.putSerializable("leader", this.leader as Serializable)
            } else {
                // This is reached only when getArguments is called, so a leader that is neither
                // type fails at navigation time, not when the action is built.
                throw UnsupportedOperationException(DiscoveredLeader::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
