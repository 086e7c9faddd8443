package com.dranotix.tickets.transfer

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.signedInTickets
import com.lanmefen.widgetFramework.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Confirming the cancel-transfer dialog: a global event's transfer is cancelled on the market's page; any other is
 * deleted on the server, and a transfer the server doesn't know is reported as an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class CancelTransferViewTest {

    private val heard = mutableListOf<String>()

    private fun confirm(args: Bundle) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CancelTransferView.newInstance(args)
        dialog.setListener(object : TmxCancelTransferListener {
            override fun onTransferCancelResponse(tmxCancelTransferResponseBody: TmxCancelTransferResponseBody?, eventSource: EventSource) { heard += "response" }
            override fun onTransferCancelError() { heard += "error" }
            override fun showCancelWebPage(eventId: String, eventSource: EventSource, forcedHostEvent: Boolean, isGlobal: Boolean) { heard += "web $eventId" }
            override fun onDismissDialog() { heard += "dismiss" }
        })
        dialog.show(activity.supportFragmentManager, null)
        RunningApp.runUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        RunningApp.runUntil { heard.isNotEmpty() }
    }

    @Test
    fun globalEventOpensTheWebPageAndAnUnknownTransferFails() {
        signedInTickets()
        confirm(Bundle().apply { putString("event_id", "ev-3001"); putBoolean("is_global", true) })
        assertEquals(listOf("web ev-3001"), heard)

        heard.clear()
        confirm(Bundle().apply { putString("event_id", "ev-3001"); putString("transfer_id", "tr-unknown"); putSerializable("event_source", EventSource.HOST) })
        assertEquals(listOf("error"), heard)
    }
}
