package com.dortedex.aar.sections.discovery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.dortedex.aar.ApplicationLifeCycleManager
import com.dortedex.aar.ApplicationLifeCycleObserver
import com.dortedex.aar.BaseViewModel
import com.dortedex.aar.MultiSourceBooleanData
import com.dortedex.aar.model.DiscoveredLeader
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * DiscoveryViewModel handles the setup of a discovery by controlling the state of discovery and
 * rendering discovery data to the view layer. This ViewModel plays a major role in preparing data
 * to the view layer.
 *
 * @property discoveryState a LiveData holding the state of discovery. DiscoveryState helps to decide
 * when to start or stop discovery and when and what type of content should be rendered to the view layer
 * @property discoveryData a LiveData holding the discovered leaders, keyed by MAC address
 *
 */

class DiscoveryViewModel(private val discoveryInteractor: DiscoveryInteractor = DiscoveryInteractor()) : BaseViewModel(), ApplicationLifeCycleObserver {

    private var discoveryJob : Job? = null
    val discoveryState: MutableLiveData<DiscoveryState> = MutableLiveData(DiscoveryState.idle())
    val discoveryData: MutableLiveData<MutableMap<String, DiscoveredLeader>> = MutableLiveData(LinkedHashMap())

    val ongoingWithData = MultiSourceBooleanData(discoveryState, discoveryData) {
        discoveryState.value?.isOngoing == true && discoveryData.value?.isNotEmpty() == true
    }

    // Logs a failed discovery and moves the state to ERROR.
    private val discoveryExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        AxisLog.e("Discovery failed", throwable)
        // Setting ERROR makes the state observer call stopDiscovery.
        discoveryState.value = DiscoveryState.error()
    }

    /**
     * Handles updating discovery states which translates to starting or stopping a discovery.
     *
     */
    private val discoveryStateObserver = object : Observer<DiscoveryState> {

        private var oldStatus = DiscoveryState.DiscoveryStatus.IDLE

        override fun onChanged(value: DiscoveryState) {

            // Repeated statuses are ignored, so a second ONGOING (e.g. from onResume) does not
            // launch another discovery job. oldStatus starts at IDLE, so the initial idle value
            // dispatched on registration does nothing.
            if (value.status == oldStatus) return

            when (value.status) {
                DiscoveryState.DiscoveryStatus.ONGOING -> {
                    startDiscovery()
                }
                DiscoveryState.DiscoveryStatus.IDLE,
                DiscoveryState.DiscoveryStatus.ERROR,
                DiscoveryState.DiscoveryStatus.WIFI_LOST -> {
                    stopDiscovery()
                }
                else -> {
                    //no-operation//
                }
            }

            // Updated for every status, including those that start or stop nothing.
            oldStatus = value.status
        }
    }

    private val wifiObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            // Regaining wifi always sets ONGOING, while losing it sets WIFI_LOST, which stops
            // discovery.
            discoveryState.value = if (value) DiscoveryState.ongoing() else DiscoveryState.wifiLost()
        }
    }

    init {
        ApplicationLifeCycleManager.registerApplicationLifeCycleObserver(this)
        discoveryState.observeForever(discoveryStateObserver)
        // Both observeForever registrations must be removed in onCleared.
        hasWifiAccess.observeForever(wifiObserver)
    }

    fun onLeaderSelected(leader: DiscoveredLeader) {

        // A null map gives null counts, which are reported as 0.
        val countEdge = discoveryData.value?.values?.filter { it.isEdge }?.size
        val countNonEdge = discoveryData.value?.values?.filterNot { it.isEdge }?.size

        AnalyticsAPIClient.logDiscoverySystemClicked(
            if (leader.isEdge) {
                AnalyticsAPIClient.SystemType.EDGE
            } else {
                AnalyticsAPIClient.SystemType.RELAY
            },
            countNonEdge ?: 0,
            countEdge ?: 0
        )

        val direction = DiscoveryFragmentDirections.actionDiscoveryFragmentToLoginFragment(leader)
        navigationData.value = direction

        // Setting discoveryState to idle results into StopDiscovery.
        discoveryState.value = DiscoveryState.idle()
    }

    fun onResume() {
        // A null state compares unequal to false, so it is left unchanged.
        if (discoveryState.value?.isWifiLost == false) {
            // Reset back to ONGOING unless the wifi is lost.
            discoveryState.value = DiscoveryState.ongoing()
        }
    }

    override fun onApplicationEnterBackground() {
        discoveryState.value = DiscoveryState.idle()
    }

    override fun onCleared() {
        super.onCleared()
        ApplicationLifeCycleManager.unregisterApplicationLifeCycleObserver(this)
        discoveryState.removeObserver(discoveryStateObserver)
        hasWifiAccess.removeObserver(wifiObserver)
    }

    private fun startDiscovery() {

        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.DISCOVERY)
        // A fresh map per run keeps leaders from an earlier discovery out of the new results.
        discoveryData.value = mutableMapOf()
        discoveryJob = viewModelScope.launch(discoveryExceptionHandler) {
            discoveryInteractor.startDiscovery().collect { (leader, isRemoved) ->
                if (isRemoved) {
                    discoveryData.value?.remove(leader.macAddress)
                } else {
                    discoveryData.value?.put(leader.macAddress, leader)
                }
                // Reassigning the same map is what notifies observers; the put and remove above
                // mutate it in place, which LiveData does not detect.
                discoveryData.value = discoveryData.value
            }
        }
    }

    private fun stopDiscovery() {
        // No-op before the first start, because the job is still null.
        discoveryJob?.cancel()
    }
}
