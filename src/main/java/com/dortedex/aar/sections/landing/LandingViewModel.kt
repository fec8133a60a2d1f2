/*
 * Picks the first screen: on creation it loads any saved configuration and, if one exists,
 * navigates straight to the flow matching its type. Otherwise the user chooses a path. The local
 * path goes to local login. The remote path authenticates, saves a new CenterConfiguration and
 * navigates to the center flow, with isPerformingTasks true while that work runs. Failures pass
 * through a handler that turns a user-cancelled sign-in into a one-shot event and sends any other
 * error to the base handler.
 */
package com.dortedex.aar.sections.landing

import androidx.lifecycle.viewModelScope

import com.dortedex.aar.BaseViewModel
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.model.AppError
import com.dortedex.aar.model.AppException
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.util.SingleLiveEvent
import com.dortedex.lib.analytics.DurationLogger

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The view model used for our [LandingFragment].
 */
class LandingViewModel(private val landingInteractor: LandingInteractor = LandingInteractor()) : BaseViewModel(landingInteractor) {
    /**
     * Void has no instances, so the event is fired by setting null; observers only learn that a
     * cancellation happened.
     */
    val userCancelledData = SingleLiveEvent<Void>()

    init {
        // Runs in init, so the saved configuration is checked once per view model instance rather
        // than each time the view is recreated.
        viewModelScope.launch {
            ConfigurationHelper.instance.loadConfiguration()?.let {
                // The when has no else branch, so it compiles only if these three cases cover
                // every type loadConfiguration can return; a new configuration type needs its own
                // branch here.
                navigationData.value = when (it) {
                    is EdgeConfiguration -> LandingFragmentDirections.actionLandingFragmentToEdgeFlow(it)
                    is RelayConfiguration -> LandingFragmentDirections.actionLandingFragmentToRelayFlow(it)
                    is CenterConfiguration -> LandingFragmentDirections.actionLandingFragmentToCenterFlow(it)
                }
            }
        }
    }

    /**
     * Called when the user uses the local path.
     */
    fun localPath() {
        AnalyticsAPIClient.logConnectButtonClicked(AnalyticsAPIClient.ConnectType.LOCAL)

        // Navigate to the local login flow.
        navigationData.value = LandingFragmentDirections.actionLandingFragmentToLocalLoginFlow()
    }

    /**
     * Called when the user uses the remote path.
     */
    fun remotePath() {
        AnalyticsAPIClient.logConnectButtonClicked(AnalyticsAPIClient.ConnectType.REMOTE)

        // Starts the MY_AXIS duration measurement before sign-in begins.
        DurationLogger.startAbsoluteMeasurement(AnalyticsAPIClient.TimeKeys.MY_AXIS)
        isPerformingTasks.value = true

        // exceptionHandler is declared below init but is only read here, after construction, so it
        // is already initialized.
        viewModelScope.launch(exceptionHandler) {
            // Suspends until authentication ends; if it throws, the save and navigation below are
            // skipped.
            landingInteractor.authenticate()

            val configuration = CenterConfiguration()

            // Saved before navigating so the init block on a later launch finds it and skips this
            // choice.
            ConfigurationHelper.instance.saveConfiguration(configuration)

            navigationData.value = LandingFragmentDirections.actionLandingFragmentToCenterFlow(configuration)
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, so the busy flag is always cleared here.
            isPerformingTasks.value = false

            // The completion cause is null when the job finished normally; it is passed with a
            // success and a failure callback.
            onJobCompletion(it,
                    {
                        AnalyticsAPIClient.logMyAxisSignInSuccessful()
                    },
                    { error ->
                        AnalyticsAPIClient.logMyAxisSignInFailed(error)
                    })
        }
    }

    /**
     * The exception handler used when authenticating.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            isPerformingTasks.value = false

            // Only a cancelled authentication is handled here; every other error keeps the base
            // behaviour.
            if (exception is AppException && exception.error == AppError.USER_CANCELLED_AUTHENTICATION) {
                // Trigger the user cancelled event.
                userCancelledData.value = null
            } else {
                baseExceptionHandler.handleException(context, exception)
            }
        }
    }
}
