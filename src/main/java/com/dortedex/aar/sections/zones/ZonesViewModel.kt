package com.dortedex.aar.sections.zones

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.dortedex.aar.BaseViewModel
import com.dortedex.aar.MultiSourceBooleanData
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.Configuration
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.model.Zone
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.services.analytics.toAnalyticsSystemType
import com.dortedex.lib.analytics.DurationLogger

import kotlinx.coroutines.launch

/**
 * The view model used for our [ZonesFragment]: lists the zones of an edge system, directly, or of
 * a site, through its proxy.
 */
class ZonesViewModel(
        private var config: Configuration,
        private val zonesInteractor: ZonesInteractor = ZonesInteractor()
) : BaseViewModel(zonesInteractor) {

    val zonesData = MutableLiveData<List<Zone>>()

    /**
     * True when nothing is loading and there are no zones to show.
     */
    val idleWithoutData = MultiSourceBooleanData(isPerformingTasks, zonesData) {
        isPerformingTasks.value != true && zonesData.value.isNullOrEmpty()
    }

    init {
        zonesInteractor.configure(config)
        loadZones()
    }

    /**
     * Loads the zones, on creation, on pull to refresh and on return from volume control.
     */
    fun loadZones() {
        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.ZONES)
        isPerformingTasks.value = true

        val type = config.toAnalyticsSystemType()
        viewModelScope.launch(baseExceptionHandler) {
            zonesData.value = if (config is CenterConfiguration) {
                zonesInteractor.getZonesViaProxy()
            } else {
                zonesInteractor.getZones()
            }
        }.invokeOnCompletion {
            isPerformingTasks.value = false

            onJobCompletion(it,
                    {
                        AnalyticsAPIClient.logZonesLoadSuccess(type, zonesData.value?.size ?: 0)
                    },
                    { error ->
                        AnalyticsAPIClient.logZonesLoadFailed(type, error)
                    })
        }
    }

    /**
     * Saves the zone in the configuration and opens its volume control.
     */
    fun onZoneSelected(zone: Zone) {
        when (val current = config) {
            is EdgeConfiguration -> {
                val selected = current.copy(selectedZoneId = zone.id, selectedZoneName = zone.name)
                config = selected
                ConfigurationHelper.instance.saveConfiguration(selected)
                navigationData.value = EdgeZonesFragmentDirections.actionZonesFragmentToVolumeControlFragmentEdge(selected)
            }
            is CenterConfiguration -> {
                val selected = current.copy(selectedSiteConfig = current.selectedSiteConfig?.copy(
                        selectedZoneId = zone.id, selectedZoneName = zone.name))
                config = selected
                ConfigurationHelper.instance.saveConfiguration(selected)
                navigationData.value = CenterZonesFragmentDirections.actionCenterZonesFragmentToVolumeControlFragmentCenter(selected)
            }
            // A relay has no zones.
            is RelayConfiguration -> Unit
        }
    }

    /**
     * Back from volume control: the volumes may have changed.
     */
    fun onReturn() {
        loadZones()
    }

    companion object {
        fun getFactory(config: Configuration): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ZonesViewModel(config) as T
        }
    }
}
