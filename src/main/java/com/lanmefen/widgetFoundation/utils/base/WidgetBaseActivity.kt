/*
 * Base activity that reports start and stop to ApplicationStateMonitor and shows at most one
 * Material alert dialog at a time. currentAlertDialog holds the dialog on screen. showAlertDialog
 * returns early while it is set, the dismiss listener clears it, and onStop dismisses and clears
 * it, so no dialog outlives the visible activity.
 */
package com.lanmefen.widgetFoundation.utils.base

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.tracing.Trace
import com.lanmefen.widgetFoundationFramework.R

abstract class WidgetBaseActivity : AppCompatActivity(), TraceFieldInterface {
    private var currentAlertDialog: AlertDialog? = null
    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch (e: Exception) {
        }
    }

    @JvmField
    var _nr_trace: Trace? = null

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        currentAlertDialog?.dismiss()
        currentAlertDialog = null
        super.onStop()
    }

    protected fun getMaterialAlertDialogStyle(): Int {
        return R.style.AlertDialogThemeLight
    }

    @Suppress("unused")
    protected fun showAlertDialog(
        title: String,
        message: CharSequence,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        dialogStyle: Int = getMaterialAlertDialogStyle(),
        positiveButtonListener: ((DialogInterface) -> Unit)? = null,
        negativeButtonListener: ((DialogInterface) -> Unit)? = null,
    ) {
        // A second call while a dialog is showing is dropped, not queued.
        if (currentAlertDialog != null) return

        val builder = MaterialAlertDialogBuilder(this, dialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                positiveButtonListener?.invoke(dialog)
            }

        // Null or blank negative text leaves only the positive button, and the negative listener
        // is then never invoked.
        if (!negativeButtonText.isNullOrBlank()) {
            builder.setNegativeButton(negativeButtonText) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                negativeButtonListener?.invoke(dialog)
            }
        }

        // show() returns the dialog, and keeping it here lets later calls and onStop see it.
        currentAlertDialog = builder.setOnDismissListener { currentAlertDialog = null }
            .show()
    }

    fun showError(message: String) {
        // Uses the default light style and no listeners, so OK only dismisses the dialog.
        showAlertDialog(getString(R.string.vst_sorry), message, getString(R.string.vst_ok))
    }
}
