package com.dortedex.aar.sections.volumecontrol

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.dortedex.aar.BaseViewModel
import com.dortedex.aar.LocalSecurityExceptionHandler
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.Configuration
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.LocalConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.model.Volume
import com.dortedex.aar.sections.volumecontrol.center.VolumeControlCenterInteractor
import com.dortedex.aar.sections.volumecontrol.edge.VolumeControlEdgeInteractor
import com.dortedex.aar.sections.volumecontrol.relay.VolumeControlRelayInteractor
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.services.analytics.toAnalyticsSystemType
import com.dortedex.aar.util.SingleLiveEvent
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.ui.fragments.DialogManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view model used for our [VolumeControlFragment]: reads and sets the volume of an edge zone,
 * a site's zone or a relay, through the interactor that fits the configuration.
 */
class VolumeControlViewModel(
        val config: Configuration,
        private val volumeInteractor: VolumeControlInteractor<*> = createInteractor(config)
) : BaseViewModel(volumeInteractor), LocalSecurityExceptionHandler {

    val volume = MutableLiveData<Volume>()
    val maxVolume = MutableLiveData<Double>()

    /**
     * Fired when a volume load is cancelled because the user started to move the slider.
     */
    val cancelled = SingleLiveEvent<Void>()

    override var fallbackDialogData: SingleLiveEvent<DialogManager.DialogData> = dialogData
    override var macAddress: String = (config as? LocalConfiguration)?.mac ?: ""

    /**
     * Local systems get the certificate handling; errors it does not handle go to the base handler.
     */
    private val exceptionHandler =
            if (config is LocalConfiguration) createLocalSecurityExceptionHandlerInstance(baseExceptionHandler)
            else baseExceptionHandler

    private val systemType = config.toAnalyticsSystemType()

    private var loadJob: Job? = null
    private var setJob: Job? = null

    /**
     * Null until Wi-Fi is first available; the volume is read again when Wi-Fi comes back after a
     * loss.
     */
    private var wifiAvailable: Boolean? = null
    private val wifiObserver = Observer<Boolean> { available ->
        if (available && wifiAvailable == false) {
            loadVolume()
        }
        if (available || wifiAvailable != null) {
            wifiAvailable = available
        }
    }

    init {
        loadVolume()
        if (config is LocalConfiguration) {
            hasWifiAccess.observeForever(wifiObserver)
        }
    }

    private fun loadVolume() {
        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.GET_VOLUME)
        isPerformingTasks.value = true

        loadJob = viewModelScope.launch(exceptionHandler) {
            volumeInteractor.getVolume()?.let { (current, max) ->
                // The slider divides the volume by its current maximum, so the maximum goes first.
                maxVolume.value = max
                volume.value = current
            }
        }.apply {
            invokeOnCompletion {
                isPerformingTasks.value = false

                onJobCompletion(it,
                        {
                            AnalyticsAPIClient.logGetVolumeSuccess(systemType)
                        },
                        { error ->
                            AnalyticsAPIClient.logGetVolumeFailed(systemType, error)
                        },
                        {
                            cancelled.value = null
                        })
            }
        }
    }

    /**
     * The slider was released at [value] (0..1, within the zone's maximum).
     */
    fun onChanged(value: Double) {
        setVolume(Volume(value, volume.value?.muted ?: false))
    }

    fun onMutedChanged() {
        volume.value?.let {
            setVolume(it.copy(muted = !it.muted))
        }
    }

    /**
     * The user started to move the slider: a volume still loading would move it back.
     */
    fun onInteractionStarted() {
        loadJob?.cancel()
    }

    /**
     * A newer volume replaces one that is still waiting to be sent.
     */
    private fun setVolume(newVolume: Volume) {
        volume.value = newVolume

        setJob?.cancel()
        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.SET_VOLUME)
        setJob = viewModelScope.launch(exceptionHandler) {
            volumeInteractor.setVolume(newVolume)
        }.apply {
            invokeOnCompletion {
                onJobCompletion(it,
                        {
                            AnalyticsAPIClient.logSetVolumeSuccess(systemType)
                        },
                        { error ->
                            AnalyticsAPIClient.logSetVolumeFailed(systemType, error)
                        })
            }
        }
    }

    /**
     * The pin was cleared, so the volume is read again with the new certificate.
     */
    override fun onAcceptResetLocalCertificate() {
        loadVolume()
    }

    override fun onCleared() {
        super.onCleared()
        hasWifiAccess.removeObserver(wifiObserver)
    }

    companion object {
        fun getFactory(config: Configuration): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = VolumeControlViewModel(config) as T
        }

        private fun createInteractor(config: Configuration): VolumeControlInteractor<*> = when (config) {
            is EdgeConfiguration -> VolumeControlEdgeInteractor().apply { configure(config) }
            is RelayConfiguration -> VolumeControlRelayInteractor().apply { configure(config) }
            is CenterConfiguration -> VolumeControlCenterInteractor().apply { configure(config) }
        }
    }
}
