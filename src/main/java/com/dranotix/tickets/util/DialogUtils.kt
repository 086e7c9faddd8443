package com.dranotix.tickets.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dranotix.tickets.R

/** Alerts of the legacy transfer screens. */
object DialogUtils {

    /** Tickets can't be sent to the member's own account; OK runs the listener, if any. */
    fun showNeedDifferentRecipientDialog(context: Context, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context)
            .setTitle(R.string.tickets_transfer_need_different_recipient_title)
            .setMessage(R.string.tickets_transfer_need_different_recipient_message)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }
}
