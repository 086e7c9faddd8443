package com.dranotix.tickets.newarchitecture.assign.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SaveNewContactUseCase
import com.dranotix.tickets.newarchitecture.orders.ui.OrdersActivity
import com.dranotix.tickets.signInTicketsMember
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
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
import standin.server.StubServer

/**
 * The assign sheet (job 33, assign in three steps) in AssignSenderActivity, which the orders screen's Transfer action
 * opens for the stand-in's event (its tickets can be assigned): attending, the member's own ticket, then a ticket for
 * someone else, whose recipient is entered by hand or chosen from the recent contacts, and whose assign the stand-in
 * server receives; step 2's trash icon cancels the member's own assign on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h1600dp")
class AssignSenderActivityTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    private fun Activity.tapWhenShown(text: String) =
        assertTrue("$text not shown in ${RunningApp.texts(this)}", RunningApp.runUntil { RunningApp.click(this, text) })

    /** The Compose nodes of every window the activity shows (the new-contact form is a sheet of its own). */
    private fun Activity.nodes(merged: Boolean): List<SemanticsNode> = roots(merged).flatten()

    /** The Compose nodes of each window, a list a window. */
    private fun Activity.roots(merged: Boolean): List<List<SemanticsNode>> {
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getWindowViews").invoke(it.getMethod("getInstance").invoke(null)) as List<*> }
        return buildList {
            fun walk(view: View) {
                if (view is RootForTest) add(view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged))
                (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
            }
            (listOf(window.decorView) + windows.filterIsInstance<View>()).distinct().forEach(::walk)
        }
    }

    /** The sheet's text fields (the new-contact form's, in their order). */
    private fun Activity.fillFields(vararg values: String) {
        val fields = nodes(merged = false).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertEquals(values.size, fields.size)
        fields.zip(values).forEach { (field, value) -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)) }
    }

    /** Taps the control labelled exactly [text] ("Add from my contacts" stays shown under the form's "Add"). */
    private fun Activity.tapExactly(text: String) = assertTrue(RunningApp.runUntil {
        nodes(merged = true).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
    })

    /**
     * The sheet up to step 3's choice of recipient for tk-3001-2: attending, and tk-3001-1 the member's own with no
     * dependant; [recent] is a recent contact of the member's.
     */
    private fun contactChoice(server: String, recent: Contact? = null): Activity = ownTicketConfirmed(server, recent).apply {
        tapWhenShown("Assign this ticket")
        assertTrue(RunningApp.runUntil { RunningApp.texts(this).contains("Enter email or mobile number") })
    }

    /** The sheet up to step 2 confirmed: attending, and tk-3001-1 the member's own with no dependant. */
    private fun ownTicketConfirmed(server: String, recent: Contact? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            signInTicketsMember(app) // as the orders screen has one (an earlier test may have signed out)
            recent?.let { TicketsSdkKoinContext.koin.get<SaveNewContactUseCase>()(it) }
        }
        val event = TmxEventListResponseBody.fromJson(URL("$server/tickets/events.json").readText())!!.events.first { it.mGlobalEventId == "ge-3001" }
        val ordersIntent = Intent(app, OrdersActivity::class.java).putExtra(TmxConstants.Tickets.SELECTED_EVENT_KEY, TmxEventListModel.EventInfo.fromTmEvent(event))
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, ordersIntent).setup().get()
        assertTrue(RunningApp.runUntil { orders.ordersViewModel.uiState.value.legacyDataState is ContentState.Data })
        orders.tapWhenShown("Transfer")
        assertTrue(RunningApp.runUntil { shadowOf(orders).peekNextStartedActivity() != null })
        val started = shadowOf(orders).nextStartedActivity
        assertEquals(AssignSenderActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(AssignSenderActivity::class.java, started).setup().get()
        activity.tapWhenShown("Yes, I'm going")
        activity.tapWhenShown("My ticket")
        activity.tapWhenShown("Confirm")
        return activity
    }

    private fun newContactForm(server: String): Activity = contactChoice(server).apply {
        tapWhenShown("Enter email or mobile number")
        assertTrue(RunningApp.runUntil { RunningApp.texts(this).any { it.contains("Recipient details") } })
    }

    /** The assigns the stand-in server has received. */
    private fun assigns(server: String) = JsonParser.parseString(URL("$server/tickets/assign/v1/assigns").readText()).asJsonArray

    @Test
    fun threeStepsSendTheAssignToTheServer() {
        val server = StubServer.start().trimEnd('/')
        val activity = newContactForm(server)
        // Step 3: tk-3001-2 goes to Ana, entered by hand.
        activity.fillFields("Ana", "Lopez", "ana@example.com")
        activity.tapExactly("Add")
        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("ana@example.com") })
        activity.tapWhenShown("Confirm")

        assertTrue(RunningApp.runUntil {
            assigns(server).any { it.asJsonObject.getAsJsonObject("recipient")?.get("email")?.asString == "ana@example.com" }
        })
        val assign = assigns(server).last().asJsonObject
        assertEquals("tk-3001-2", assign.getAsJsonArray("tickets")[0].asJsonObject.get("id").asString)
        assertEquals("ge-3001", assign.get("eventId").asString)
    }

    @Test
    fun theMembersOwnAssignIsCancelledWithTheTrashIcon() {
        val server = StubServer.start().trimEnd('/')
        val activity = ownTicketConfirmed(server)
        assertTrue(RunningApp.runUntil { assigns(server).any { it.asJsonObject.get("recipient") == null } })
        // Step 2's title row ends with the edit icon, then the trash icon (images without a label).
        assertTrue(RunningApp.runUntil {
            activity.roots(merged = true).firstNotNullOfOrNull { nodes ->
                val title = nodes.indexOfFirst { node ->
                    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Select your ticket" } == true
                }.takeIf { it >= 0 } ?: return@firstNotNullOfOrNull null
                nodes.drop(title + 1).takeWhile { it.config.getOrNull(SemanticsProperties.Text) == null }
                    .lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
        })
        activity.tapWhenShown("Yes, cancel")

        assertTrue(RunningApp.runUntil { assigns(server).none { it.asJsonObject.get("recipient") == null } })
        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("My ticket") })
    }

    @Test
    fun anInvalidEmailIsShownOnTheFormAndNothingIsSent() {
        val server = StubServer.start().trimEnd('/')
        val activity = newContactForm(server)
        activity.fillFields("Ana", "Lopez", "not-an-email")
        activity.tapExactly("Add")

        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("Enter a valid email") })
        assertTrue(assigns(server).none {
            it.asJsonObject.getAsJsonObject("recipient")?.get("email")?.asString == "not-an-email"
        })
    }

    @Test
    fun aRecentContactIsChosenWithATap() {
        val server = StubServer.start().trimEnd('/')
        val activity = contactChoice(server, recent = Contact("Bea", "Ruiz", "bea@example.com", Contact.Type.MAIL))
        assertTrue(RunningApp.texts(activity).toString(), RunningApp.texts(activity).contains("Recent contacts"))
        activity.tapWhenShown("bea@example.com")
        activity.tapWhenShown("Confirm")

        assertTrue(RunningApp.runUntil {
            assigns(server).any { it.asJsonObject.getAsJsonObject("recipient")?.get("email")?.asString == "bea@example.com" }
        })
        assertEquals("tk-3001-2", assigns(server).last().asJsonObject.getAsJsonArray("tickets")[0].asJsonObject.get("id").asString)
    }

    @Test
    fun aConfirmedAssigneeIsDeletedAndTheTicketCanBeAssignedAgain() {
        val server = StubServer.start().trimEnd('/')
        val activity = contactChoice(server, recent = Contact("Bea", "Ruiz", "bea@example.com", Contact.Type.MAIL))
        activity.tapWhenShown("bea@example.com")
        activity.tapWhenShown("Confirm")
        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("Tickets for Bea Ruiz") })
        val toBea = { assigns(server).any { it.asJsonObject.getAsJsonObject("recipient")?.get("email")?.asString == "bea@example.com" } }
        assertTrue(assigns(server).toString(), toBea())

        // The assignee's trash icon (after the edit icon), then the cancel dialog's yes.
        assertTrue(RunningApp.runUntil {
            activity.nodes(merged = true).lastOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
            }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
        })
        activity.tapExactly("Yes, cancel")

        assertTrue(assigns(server).toString(), RunningApp.runUntil { !toBea() })
        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("Assign this ticket") })
        assertTrue(RunningApp.texts(activity).none { it.contains("Bea Ruiz") })
    }
}
