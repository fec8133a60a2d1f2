/*
 * Lets an implementing class turn certain app exceptions raised in coroutines into user dialogs.
 * The class supplies a dialog event and a MAC address. createLocalSecurityExceptionHandlerInstance
 * wraps handleLocalException in a CoroutineExceptionHandler that can be placed in a coroutine
 * context. Two AppError cases are logged as non-fatal and answered by posting dialog data on
 * fallbackDialogData, and every other throwable goes to the optional fallback handler. The
 * certificate dialog reads macAddress when its confirm button is pressed, not when the dialog is
 * posted.
 */
package com.dortedex.aar

import com.dortedex.aar.model.AppError
import com.dortedex.aar.model.AppException
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.services.security.FingerprintStorage
import com.dortedex.aar.util.SingleLiveEvent
import com.dortedex.lib.ui.fragments.DialogManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/***
 * This interface creates a local security exception handler.
 */
interface LocalSecurityExceptionHandler {

    /**
     * Both local cases publish on this event with postValue, and whoever observes it is
     * responsible for showing the dialog.
     */
    var fallbackDialogData : SingleLiveEvent<DialogManager.DialogData>
    /**
     * Identifies the fingerprint entry cleared in FingerprintStorage when the user confirms the
     * certificate reset.
     */
    var macAddress : String

    //Inherits a fallback exception handler (edge layer handler).
    //If the exception is not handled by the local handler, it's sent to up the parent
    // coroutine through a fallback handler (to edge layer ) and it will be handle.
    fun createLocalSecurityExceptionHandlerInstance(
        fallbackExceptionHandler: CoroutineExceptionHandler?): CoroutineExceptionHandler =
        object: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            // The fallback is captured when the instance is created, so each handler forwards
            // unhandled errors to the handler it was built with.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handleLocalException(context, exception, fallbackExceptionHandler)
            }
        }

    fun handleLocalException(
        context: CoroutineContext,
        throwable: Throwable,
        fallbackExceptionHandler: CoroutineExceptionHandler?) {
        // Throwables that are not AppException skip the local cases. When the fallback is null,
        // neither these nor unmatched AppErrors get any further handling here.
        if (throwable is AppException) {
            // go through the local errors
            when(throwable.error) {

                // An insecure local connection is logged, and the user is then offered a reset of
                // the stored certificate fingerprint.
                AppError.LOCAL_INSECURE_CONNECTION -> {
                    AnalyticsAPIClient.logNonFatalError(throwable)
                    handleLocalCertificateFallback()
                }

                // A refused connection shows a single OK dialog that uses the
                // https_not_enabled_on_speaker_error message.
                AppError.CONNECTION_REFUSED -> {
                    AnalyticsAPIClient.logNonFatalError(throwable)
                    handleForceHttpsFeedback()
                }

                else -> fallbackExceptionHandler?.handleException(context, throwable)
            }
        } else
            fallbackExceptionHandler?.handleException(context, throwable)
    }

    // Let the fallback alert dialog trigger the event.
    private fun handleLocalCertificateFallback() {
        // The OK callback clears the fingerprint before it calls onAcceptResetLocalCertificate, so
        // an override of that hook finds the entry already removed. The cancel callback only calls
        // its own hook.
        fallbackDialogData.postValue(
            DialogManager.TwoButtonDialogData(
                R.string.certificate_dialog_title,
                R.string.certificate_dialog_message,
                R.string.certificate_dialog_confirm,
                R.string.certificate_dialog_cancel,
                okCallback = {
                    FingerprintStorage.instance.clearFingerprint(macAddress)
                    onAcceptResetLocalCertificate()
                }, nokCallback = {
                    onCancelResetLocalCertificate()
                })
        )
    }

    private fun handleForceHttpsFeedback() {
        fallbackDialogData.postValue(
            DialogManager.OkDialogData(
                R.string.error_title,
                R.string.https_not_enabled_on_speaker_error
            )
        )
    }

    /**
     * These empty defaults let implementers react to the user's choice in the certificate dialog
     * without having to override both hooks.
     */
    fun onAcceptResetLocalCertificate() {}

    fun onCancelResetLocalCertificate() {}

}
