/*
 * Shared view-model base that tracks Wi-Fi access while the app is in the foreground, turns
 * coroutine failures into an error dialog and emits navigation and dialog events that BaseFragment
 * observes. At construction it registers a private process-lifecycle observer. ON_START launches a
 * collector of the interactor's Wi-Fi flow in viewModelScope, ON_STOP cancels it, and onCleared
 * unregisters the observer.
 */
package com.dortedex.aar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections

import com.dortedex.aar.model.AppError
import com.dortedex.aar.model.AppException
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.services.analytics.analyticsId
import com.dortedex.aar.util.SingleLiveEvent
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

open class BaseViewModel(internal val interactor: BaseInteractor = BaseInteractor()) : ViewModel(), ApplicationLifeCycleObserver {
    /**
     * Stays false until the Wi-Fi flow emits after the app comes to the foreground.
     */
    val hasWifiAccess = MutableLiveData<Boolean>(false)
    val navigationData = SingleLiveEvent<NavDirections>()
    val dialogData = SingleLiveEvent<DialogManager.DialogData>()
    val isPerformingTasks = MutableLiveData<Boolean>(false)
    /**
     * Each foreground event replaces this with a new job, and background cancels the current one.
     */
    internal var wifiListenerJob: Job? = null

    /**
     * Runs for uncaught failures in coroutines that carry this handler, possibly off the main
     * thread, so the busy flag is cleared with postValue.
     */
    val baseExceptionHandler = CoroutineExceptionHandler { _, exception ->
        AxisLog.e("Caught exception while running coroutine: ", exception)
        AnalyticsAPIClient.logNonFatalError(exception)
        isPerformingTasks.postValue(false)
        // For example, an AppException with CONNECTIVITY shows system_not_found_error_message,
        // while a plain IOException shows unknown_error.
        val messageId = if (exception is AppException) {
            when (exception.error) {
                AppError.NOT_AUTHENTICATED -> R.string.authentication_error_message
                AppError.CONNECTIVITY -> R.string.system_not_found_error_message
                AppError.USER_CANCELLED_AUTHENTICATION -> R.string.automatic_authentication_cancelled
                AppError.INSECURE_CONNECTION -> R.string.insecure_connection_error
                else -> R.string.unknown_error
            }
        } else R.string.unknown_error
        handleExceptionMessage(messageId)
    }
    private val lifeCycleObserver = object : ApplicationLifeCycleObserver {
        override fun onApplicationEnterForeground() {
            // viewModelScope runs on the main dispatcher, so setting value directly inside collect
            // is allowed.
            wifiListenerJob = viewModelScope.launch {
                interactor.registerForWifiCallbacks().collect {
                    hasWifiAccess.value = it
                }
            }
        }

        // Cancelling stops collection, but hasWifiAccess keeps its last value.
        override fun onApplicationEnterBackground() {
            wifiListenerJob?.cancel()
        }
    }

    /**
     * If the app is already started, the lifecycle replays ON_START to the new observer, so
     * collection begins at once.
     */
    init {
        ApplicationLifeCycleManager.registerApplicationLifeCycleObserver(lifeCycleObserver)
    }

    fun onSettingsClicked() {
        navigationData.value = NavigationGraphDirections.actionGlobalSettingsFragment()
    }

    /**
     * Unregistering stops the process lifecycle from holding this cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        ApplicationLifeCycleManager.unregisterApplicationLifeCycleObserver(lifeCycleObserver)
    }

    /*
    * Override this function to customize error messages
    */
    protected open fun handleExceptionMessage(messageId: Int) {
        // postValue lets the exception handler call this from any thread.
        dialogData.postValue(
                DialogManager.OkDialogData(R.string.error_title, messageTextId = messageId)
        )
    }

    protected fun onJobCompletion(cause: Throwable?,
                                  onSuccess: () -> Unit = {},
                                  onError: (analyticsId: String) -> Unit = {},
                                  onCancel: () -> Unit = {}) {
        // A cause that is not null, not a cancellation and not an AppException triggers no
        // callback.
        when {
            cause == null -> onSuccess()
            cause is CancellationException -> onCancel()
            cause is AppException -> onError(cause.error.analyticsId())
        }
    }
}
