/*
 * Exposes the login screen's navigation actions by delegating each one to
 * LocalLoginFlowDirections. The private constructor means the actions are reached only through the
 * companion.
 */
package com.dortedex.aar.sections.login

import androidx.navigation.NavDirections

import com.dortedex.aar.LocalLoginFlowDirections
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.LocalConfiguration

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSettingsFragment(): NavDirections = LocalLoginFlowDirections.actionGlobalSettingsFragment()

        fun actionLocalLoginFlowToEdgeFlow(config: EdgeConfiguration): NavDirections = LocalLoginFlowDirections.actionLocalLoginFlowToEdgeFlow(config)

        /**
         * The relay action takes a LocalConfiguration, while the edge action takes an
         * EdgeConfiguration.
         */
        fun actionLocalLoginFlowToRelayFlow(config: LocalConfiguration): NavDirections = LocalLoginFlowDirections.actionLocalLoginFlowToRelayFlow(config)
    }
}
