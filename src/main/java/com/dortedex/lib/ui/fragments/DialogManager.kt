package com.dortedex.lib.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows alert dialogs described by [DialogData] in a dialog fragment.
 */
object DialogManager {

    sealed class DialogData

    /**
     * A title and a message with an OK button.
     */
    class OkDialogData(val titleId: Int, val messageTextId: Int) : DialogData()

    /**
     * A title and a message with a confirm ([okButtonId]) and a cancel ([nokButtonId]) button;
     * cancelling the dialog counts as the cancel button.
     */
    class TwoButtonDialogData(
        val titleId: Int,
        val textId: Int,
        val okButtonId: Int,
        val nokButtonId: Int,
        val okCallback: () -> Unit = {},
        val nokCallback: () -> Unit = {}
    ) : DialogData()

    @Suppress("UNUSED_PARAMETER")
    fun showDialog(context: Context, fragmentManager: FragmentManager, tag: String, data: DialogData) {
        AlertDialogFragment().also { it.data = data }.show(fragmentManager, tag)
    }

    /**
     * The data, callbacks included, lives only in this instance: a fragment recreated from saved
     * state has none and dismisses itself.
     */
    class AlertDialogFragment : DialogFragment() {
        internal var data: DialogData? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (data == null) {
                showsDialog = false
                dismissAllowingStateLoss()
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(requireContext())
            when (val data = data) {
                is OkDialogData -> builder.setTitle(data.titleId)
                    .setMessage(data.messageTextId)
                    .setPositiveButton(android.R.string.ok, null)
                is TwoButtonDialogData -> builder.setTitle(data.titleId)
                    .setMessage(data.textId)
                    .setPositiveButton(data.okButtonId) { _, _ -> data.okCallback() }
                    .setNegativeButton(data.nokButtonId) { _, _ -> data.nokCallback() }
                null -> Unit
            }
            return builder.create()
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            (data as? TwoButtonDialogData)?.nokCallback?.invoke()
        }
    }
}
