package com.dortedex.aar.sections.selector.center

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dortedex.aar.configuration.AppType
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.sections.selector.SelectorViewModel

/**
 * The app selector of a site reached through the cloud: volume control is its only app.
 */
class SelectorCenterViewModel(config: CenterConfiguration) : SelectorViewModel<CenterConfiguration>(config) {

    /**
     * Saves volume control as the selected app and opens the site's zones.
     */
    override fun navigateToZones() {
        config = config.copy(selectedApp = AppType.VOLUME_CONTROL)
        ConfigurationHelper.instance.saveConfiguration(config)

        navigationData.value = SelectorCenterFragmentDirections.actionCenterSelectorFragmentToCenterZonesFragment(config)
    }

    /**
     * Back from the zones: no app is selected any more.
     */
    override fun onReturn() {
        config = config.copy(selectedApp = null)
        ConfigurationHelper.instance.saveConfiguration(config)
    }

    companion object {
        fun getFactory(config: CenterConfiguration): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SelectorCenterViewModel(config) as T
        }
    }
}
