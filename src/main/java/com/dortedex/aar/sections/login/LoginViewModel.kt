package com.dortedex.aar.sections.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.dortedex.aar.BaseViewModel
import com.dortedex.aar.LocalSecurityExceptionHandler
import com.dortedex.aar.MultiSourceBooleanData
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.model.DiscoveredLeader
import com.dortedex.aar.model.toConfiguration
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.services.analytics.toAnalyticsSystemType
import com.dortedex.aar.util.SingleLiveEvent
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.ui.fragments.DialogManager

import kotlinx.coroutines.launch

/**
 * The view model used for our [LoginFragment]: logs in to the selected [leader] with the entered
 * credentials and enters the edge or relay flow.
 */
class LoginViewModel(
        val leader: DiscoveredLeader,
        private val loginInteractor: LoginInteractor = LoginInteractor()
) : BaseViewModel(loginInteractor), LocalSecurityExceptionHandler {

    val niceName = MutableLiveData<String>(leader.name)

    // Two-way bound to the input fields.
    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    val canPerformLogin = MultiSourceBooleanData(username, password) {
        !username.value.isNullOrEmpty() && !password.value.isNullOrEmpty()
    }

    override var fallbackDialogData: SingleLiveEvent<DialogManager.DialogData> = dialogData
    override var macAddress: String = leader.macAddress

    /**
     * Certificate errors ask for a pin reset; everything else goes to the base handler.
     */
    private val exceptionHandler = createLocalSecurityExceptionHandlerInstance(baseExceptionHandler)

    /**
     * Called when the user submits the credentials.
     */
    fun login() {
        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.LOGIN)
        isPerformingTasks.value = true

        val configuration = leader.toConfiguration(username.value ?: "", password.value ?: "")

        viewModelScope.launch(exceptionHandler) {
            loginInteractor.login(configuration)

            // An edge system with a single zone gets that zone preselected.
            val savedConfiguration = if (configuration is EdgeConfiguration) {
                loginInteractor.getSingleZoneOrNull()?.let {
                    configuration.copy(selectedZoneId = it.id, selectedZoneName = it.name)
                } ?: configuration
            } else configuration

            ConfigurationHelper.instance.saveConfiguration(savedConfiguration)

            navigationData.value = when (savedConfiguration) {
                is EdgeConfiguration -> LoginFragmentDirections.actionLocalLoginFlowToEdgeFlow(savedConfiguration)
                is RelayConfiguration -> LoginFragmentDirections.actionLocalLoginFlowToRelayFlow(savedConfiguration)
            }
        }.invokeOnCompletion {
            isPerformingTasks.value = false

            val type = configuration.toAnalyticsSystemType()
            onJobCompletion(it,
                    {
                        AnalyticsAPIClient.logLocalLoginSuccess(type)
                    },
                    { error ->
                        AnalyticsAPIClient.logLocalLoginFailed(type, error)
                    })
        }
    }

    /**
     * The pin was cleared, so the login is tried again with the new certificate.
     */
    override fun onAcceptResetLocalCertificate() {
        login()
    }

    companion object {
        fun getFactory(leader: DiscoveredLeader): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(leader) as T
        }
    }
}
