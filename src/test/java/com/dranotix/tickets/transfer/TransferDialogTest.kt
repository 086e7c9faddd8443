package com.dranotix.tickets.transfer

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.R
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.startTicketsSdk
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.TransferUrlUtils
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer

/**
 * The legacy transfer dialog (job 33), opened as the orders screen opens it for a native transfer:
 * seats picked, the recipient entered, the tickets sent on the stand-in server; and its refusals.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransferDialogTest {

    /** The dialog's host (its activity), which learns of the transfer's outcome. */
    class Host : AppCompatActivity(), TmxCreateTransferListener {
        val sent = mutableListOf<Pair<List<EventTicket>, TmxInitiateTransferResponseBody?>>()
        val errors = mutableListOf<TmxTransferError>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.evdera.sports.R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun onTransferCreateResponse(tickets: List<EventTicket>, transferResponseBody: TmxInitiateTransferResponseBody?) {
            sent += tickets to transferResponseBody
        }

        override fun onTransferCreateError(error: TmxTransferError) {
            errors += error
        }

        override fun onTransferCreateDismissed() = Unit
    }

    private lateinit var server: String
    private lateinit var host: Host
    private lateinit var dialog: TmxTransferDialogView
    private lateinit var tickets: List<EventTicket>

    @After
    fun resetServer() = StubServer.reset()

    @Test
    fun pickedSeatsAreSentToTheRecipient() {
        openTransferDialog()
        val seats = views<CheckBox>()
        assertEquals(listOf("Section 104, Row F, Seat 7", "Section 104, Row F, Seat 8"), seats.map { it.text.toString() })
        seats.forEach { it.performClick() }
        assertEquals("2 tickets selected", dialog.requireView().findViewById<TextView>(R.id.tickets_tv_message_send)!!.text.toString())

        enterRecipient("Rita", "Reyes", "rita@example.com")
        send()
        await { host.sent.isNotEmpty() }

        val (sentTickets, response) = host.sent.single()
        assertEquals(listOf("tk-3001-1", "tk-3001-2"), sentTickets.map { it.mTicketId })
        assertEquals("rita@example.com", response?.recipient?.email)
        assertEquals("http://127.0.0.1:8089/transfers/tr-1", response?.transferUrl)
        assertTrue(dialog.dialog?.isShowing != true)
        // The server keeps the transfer of both seats to the recipient.
        val kept = URL(TransferUrlUtils.getTransferUrl(tickets.first())).readText()
        assertTrue(kept, kept.contains("[\"tk-3001-1\",\"tk-3001-2\"]") && kept.contains("rita@example.com"))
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
        assertEquals(0, host.sent.size + host.errors.size)

        views<EditText>()[2].setText("rita@example.com")
        send()
        await { host.errors.isNotEmpty() }

        assertEquals(listOf(TmxTransferError.GENERIC), host.errors)
        assertEquals(emptyList<Any>(), host.sent)
        val root = dialog.requireView()
        assertEquals("Retry", root.findViewById<Button>(R.id.tickets_btn_initiate_transfer)!!.text.toString())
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
        assertEquals("[]", URL(TransferUrlUtils.getTransferUrl(tickets.first())).readText())

        views<EditText>()[2].setText("+44 7700 900123")
        send()
        await { host.sent.isNotEmpty() }
        assertEquals("+447700900123", host.sent.single().second?.recipient?.phone)
        assertEquals(listOf("tk-3001-1"), host.sent.single().first.map { it.mTicketId })
    }

    /** Loads the event in the orders view model and opens its transfer as the orders screen does. */
    private fun openTransferDialog() = runBlocking {
        server = StubServer.start().trimEnd('/')
        val app = RuntimeEnvironment.getApplication()
        // The member signs in, and the SDK takes their details (their host account's email).
        startTicketsSdk(app).login(
            app, listOf(BackendService.HOST), "external-token",
            success = {}, failure = { _, message -> throw AssertionError(message) },
            provider = ExternalTokenProvider { "external-token" }
        )
        TicketsSDKSingleton.getDetails()
        // The device is online (Robolectric's active network has no capabilities of its own).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val event = TmxEventListResponseBody.fromJson(URL("$server/tickets/events.json").readText())!!
            .events.first { it.mGlobalEventId == "ge-3001" }
        val orders = TicketsSdkKoinContext.koin.get<OrdersViewModel>()
        orders(OrdersViewModel.Intent.LoadEvent(TmxEventListModel.EventInfo.fromTmEvent(event), false))
        await { orders.uiState.value.legacyDataState is ContentState.Data }
        // What the orders screen's native transfer sheet (LegacyNativeTransferFlow) is given.
        val legacy = (orders.uiState.value.legacyDataState as ContentState.Data).value
        tickets = legacy.transferableTickets

        host = Robolectric.buildActivity(Host::class.java).setup().get()
        // TicketsTransferScreen's two lines, which the orders screen runs for that sheet.
        dialog = TmxTransferDialogView.getInstance(tickets, legacy.eventInfo.bulkTransferEnabled)
        dialog.show(host.supportFragmentManager, dialog.tag)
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
