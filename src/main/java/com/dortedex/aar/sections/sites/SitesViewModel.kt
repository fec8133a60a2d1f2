package com.dortedex.aar.sections.sites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.dortedex.aar.BaseViewModel
import com.dortedex.aar.MultiSourceBooleanData
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.configuration.SelectedSiteConfig
import com.dortedex.aar.model.Site
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.lib.analytics.DurationLogger

import kotlinx.coroutines.launch

/**
 * The view model used for our [SitesFragment]: lists the account's sites and connects to the
 * selected one.
 */
class SitesViewModel(
        private var config: CenterConfiguration,
        private val sitesInteractor: SitesInteractor = SitesInteractor()
) : BaseViewModel(sitesInteractor) {

    val sitesData = MutableLiveData<List<Site>>()

    /**
     * True when nothing is loading and there are no sites to show.
     */
    val idleWithoutData = MultiSourceBooleanData(isPerformingTasks, sitesData) {
        isPerformingTasks.value != true && sitesData.value.isNullOrEmpty()
    }

    init {
        sitesInteractor.configure()
        loadSites()
    }

    /**
     * Loads the sites, on creation and on pull to refresh.
     */
    fun loadSites() {
        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.SITES_LOAD)
        isPerformingTasks.value = true

        viewModelScope.launch(baseExceptionHandler) {
            sitesData.value = sitesInteractor.getSites()
        }.invokeOnCompletion {
            isPerformingTasks.value = false

            onJobCompletion(it,
                    {
                        AnalyticsAPIClient.logSitesLoadSuccess(sitesData.value?.size ?: 0)
                    },
                    { error ->
                        AnalyticsAPIClient.logSitesLoadFailed(error)
                    })
        }
    }

    /**
     * Connects to the site through its proxy, saves it as the selected site and opens the selector.
     */
    fun onSiteSelected(site: Site) {
        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.PROXY_URL_LOAD)
        isPerformingTasks.value = true

        viewModelScope.launch(baseExceptionHandler) {
            sitesInteractor.connectToSite(site.id)

            config = config.copy(selectedSiteConfig = SelectedSiteConfig(site.id, site.name))
            ConfigurationHelper.instance.saveConfiguration(config)

            navigationData.value = SitesFragmentDirections.actionSitesFragmentToCenterSelectorFragment(config)
        }.invokeOnCompletion {
            isPerformingTasks.value = false

            onJobCompletion(it,
                    {
                        AnalyticsAPIClient.logProxyUrlLoadSuccess()
                    },
                    { error ->
                        AnalyticsAPIClient.logProxyUrlLoadFailed(error)
                    })
        }
    }

    /**
     * Back from the selector: no site is selected any more.
     */
    fun onReturn() {
        config = config.copy(selectedSiteConfig = null)
        ConfigurationHelper.instance.saveConfiguration(config)
    }

    companion object {
        fun getFactory(config: CenterConfiguration): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SitesViewModel(config) as T
        }
    }
}
