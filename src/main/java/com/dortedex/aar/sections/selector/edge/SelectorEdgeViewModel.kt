package com.dortedex.aar.sections.selector.edge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dortedex.aar.configuration.AppType
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.sections.selector.SelectorViewModel

/**
 * The app selector of an edge system: volume control is its only app.
 */
class SelectorEdgeViewModel(config: EdgeConfiguration) : SelectorViewModel<EdgeConfiguration>(config) {

    /**
     * Saves volume control as the selected app and opens the zones.
     */
    override fun navigateToZones() {
        config = config.copy(selectedApp = AppType.VOLUME_CONTROL)
        ConfigurationHelper.instance.saveConfiguration(config)

        navigationData.value = SelectorEdgeFragmentDirections.actionSelectorFragmentToZonesFragmentEdge(config)
    }

    /**
     * Back from the zones: no app is selected any more.
     */
    override fun onReturn() {
        config = config.copy(selectedApp = null)
        ConfigurationHelper.instance.saveConfiguration(config)
    }

    companion object {
        fun getFactory(config: EdgeConfiguration): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SelectorEdgeViewModel(config) as T
        }
    }
}
