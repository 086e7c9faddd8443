package com.dranotix.tickets.transfer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.EventTicketsListView
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.legacyEventTickets
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.util.TransferUrlUtils
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.regex.Pattern
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer

/**
 * The legacy transfer dialog, opened by the send button of the event tickets screen that the member
 * reaches from Home's Tickets item: seats picked, the recipient entered, the tickets sent on the stand-in server;
 * and its refusals.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TransferDialogTest {

    private lateinit var dialog: TmxTransferDialogView
    private lateinit var tickets: List<EventTicket>

    @After
    fun resetServer() = StubServer.reset()

    /** The event's transfers as the stand-in server keeps them. */
    private fun kept() = URL(TransferUrlUtils.getTransferUrl(tickets.first())).readText()

    @Test
    fun pickedSeatsAreSentToTheRecipient() {
        openTransferDialog()
        val seats = views<CheckBox>()
        assertEquals(listOf("Section 104, Row F, Seat 7", "Section 104, Row F, Seat 8"), seats.map { it.text.toString() })
        seats.forEach { it.performClick() }
        assertEquals("2 tickets selected", dialog.requireView().findViewById<TextView>(R.id.tickets_tv_message_send)!!.text.toString())

        enterRecipient("Rita", "Reyes", "rita@example.com")
        send()
        // The server keeps the transfer of both seats to the recipient, and the dialog closes.
        await { kept().contains("rita@example.com") }
        assertTrue(kept(), kept().contains("[\"tk-3001-1\",\"tk-3001-2\"]"))
        await { dialog.dialog?.isShowing != true }
    }

    @Test
    fun theMembersOwnAccountAndASeatAlreadySentAreRefused() {
        openTransferDialog()
        post(TransferUrlUtils.getTransferUrl(tickets.first()), """{"ticketIds":["tk-3001-2"],"recipient":{"email":"earlier@example.com"}}""")
        views<CheckBox>().forEach { it.performClick() }
        // Host tickets can't go to the member's own account: nothing is sent.
        enterRecipient("Fan", "Self", "FAN@example.com")
        send()
        assertTrue((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).isShowing)
        assertFalse(kept(), kept().contains("FAN@example.com", ignoreCase = true))

        views<EditText>()[2].setText("rita@example.com")
        send()
        // The server refuses the seat already sent: the dialog stays, its button now Retry.
        val root = dialog.requireView()
        await { root.findViewById<Button>(R.id.tickets_btn_initiate_transfer)!!.text.toString() == "Retry" }
        assertFalse(kept(), kept().contains("rita@example.com"))
        assertEquals(View.GONE, root.findViewById<View>(R.id.tickets_fl_progress)!!.visibility)
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun aMobileNumberIsSentInInternationalFormAndAnUnreadableOneIsNot() {
        openTransferDialog()
        views<CheckBox>().first().performClick()
        enterRecipient("Rita", "Reyes", "+99 12")
        send()
        assertEquals("Enter a valid mobile number.", ShadowToast.getTextOfLatestToast())
        assertEquals("[]", kept())

        views<EditText>()[2].setText("+44 7700 900123")
        send()
        await { kept().contains("[\"tk-3001-1\"]") }
        assertTrue(kept(), kept().contains("+447700900123"))
    }

    @Test
    fun eachSentSeatTakesTheIdOfTheTransferThatHoldsIt() {
        openTransferDialog()
        // The dialog's model, built as the dialog builds it, sending the same seats held on an Archtics account.
        val model = TmxTransferDialogModel(
            dialog.requireContext(),
            Pattern.compile(".+@.+"),
            TmxNetworkRequestQueue.getInstance(),
            tickets,
            TmxTransferDetailsRepoImpl(UserInfoManager.getInstance(), TokenManager.getInstance()),
            UserInfoManager.getInstance(),
        )
        model.createTransferPostBody(tickets.onEach { it.source = EventSource.ARCHTICS })
        // The event's transfers after the send: both seats in one transfer, then an earlier one of another seat.
        model.processTransferDetailsResponse(
            """[{"transfer_id": "TR-2", "tickets": [{"seat_label": "7", "section_label": "104", "row_label": "F"},
                                                    {"seat_label": "8", "section_label": "104", "row_label": "F"}]},
                {"transfer_id": "TR-1", "tickets": [{"seat_label": "9", "section_label": "104", "row_label": "F"}]}]"""
        )
        assertEquals(listOf("TR-2", "TR-2"), model.transferringTickets!!.map { it.mTransferId })
    }

    /** The event tickets screen's send button, as the member taps it: the transfer dialog of the event's tickets. */
    private fun openTransferDialog() {
        val screen = legacyEventTickets()
        screen.findViewById<View>(R.id.tickets_btn_send_tickets)!!.performClick()
        val list = screen.supportFragmentManager.fragments.filterIsInstance<EventTicketsListView>().single()
        await { list.childFragmentManager.fragments.any { it is TmxTransferDialogView && it.isAdded } }
        dialog = list.childFragmentManager.fragments.filterIsInstance<TmxTransferDialogView>().single()
        tickets = dialog.requireArguments().getParcelableArrayList("event_tickets", EventTicket::class.java)!!
        await { views<CheckBox>().isNotEmpty() }
    }

    /** Forward to "send to", enter the recipient by hand, fill in the form. */
    private fun enterRecipient(firstName: String, lastName: String, emailOrPhone: String) {
        dialog.requireView().findViewById<TextView>(R.id.tickets_tv_forward)!!.performClick()
        await { views<Button>().any { it.text.toString() == "Enter recipient" } }
        views<Button>().first { it.text.toString() == "Enter recipient" }.performClick()
        await { views<EditText>().size == 4 }
        val (first, last, contact) = views<EditText>()
        first.setText(firstName)
        last.setText(lastName)
        contact.setText(emailOrPhone)
    }

    private fun send() {
        dialog.requireView().findViewById<Button>(R.id.tickets_btn_initiate_transfer)!!.performClick()
        idle()
    }

    private inline fun <reified T : View> views(): List<T> = views(T::class.java)

    /** The shown views of a type in the dialog, in layout order. */
    private fun <T : View> views(type: Class<T>): List<T> {
        idle()
        val found = mutableListOf<T>()
        fun walk(view: View) {
            if (type.isInstance(view) && view.isShown) found += type.cast(view)!!
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        dialog.view?.let(::walk)
        return found
    }

    private fun post(url: String, body: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
