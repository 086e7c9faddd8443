package com.dranotix.tickets.transfer

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.newarchitecture.orders.ui.OrdersActivity
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.jobs.ComposeTouch
import java.net.URL
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StubServer

/** The status text of the orders screen's ticket row that starts with [status], if it is laid out. */
internal fun OrdersActivity.statusRow(status: String): SemanticsNode? = ComposeTouch.nodes(this).firstOrNull { node ->
    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith(status) } == true
}

/** Scrolled to the ticket row whose status starts with [status], a tap on the action icon at its end, then the dialog's confirmation. */
internal fun OrdersActivity.confirmRowAction(status: String) {
    check(RunningApp.runUntil { statusRow(status) != null || run { ComposeTouch.scroll(this, 200f); false } }) { "no $status" }
    val row = statusRow(status)!!.boundsInWindow
    val icon = ComposeTouch.nodes(this).last {
        it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.left >= row.right && it.boundsInWindow.center.y in row.top..row.bottom
    }
    RunningApp.tap(this, icon.boundsInWindow.center)
    check(RunningApp.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }) { "no dialog" }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/**
 * Cancelling a pending transfer from the orders screen: the delete icon of the ticket's "Transfer pending"
 * row opens the cancel-transfer dialog, whose confirmation deletes the transfer on the server; the screen, loaded
 * again, shows the ticket available.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class CancelTransferViewTest {

    @After
    fun resetServer() = StubServer.reset()

    @Test
    fun aPendingTransferIsCancelledFromTheOrdersScreen() {
        // The stand-in's Northern Lights ticket tk-3002-5 is pending transfer to Jordan Lee (TR-3002-5).
        val orders = openedOrders("HAWKS VS. NORTHERN LIGHTS")
        orders.confirmRowAction("Transfer pending to Jordan Lee")

        val kept = { URL(StubServer.baseUrl + "tickets/events/ge-3002/transfers.json").readText() }
        val ticket = { orders.ordersViewModel.uiState.value.legacyDataState.getOrNull()?.eventTickets?.single { it.mTicketId == "tk-3002-5" } }
        assertTrue(RunningApp.texts(orders).toString(), RunningApp.runUntil {
            kept().contains("\"status\":\"CANCELLED\"") && ticket()?.transferStatus == EventTicket.TransferStatus.AVAILABLE &&
                orders.statusRow("Transfer pending") == null
        })
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing.not())
    }
}
