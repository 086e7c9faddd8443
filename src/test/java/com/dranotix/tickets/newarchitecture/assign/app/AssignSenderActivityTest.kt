package com.dranotix.tickets.newarchitecture.assign.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
import com.dranotix.tickets.newarchitecture.orders.ui.openedFrom
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import standin.server.StubServer

/**
 * The assign sheet (assign in three steps) in AssignSenderActivity, which the orders screen's Transfer action
 * opens for the stand-in's event (its tickets can be assigned): attending, the member's own ticket, then a ticket for
 * someone else, whose recipient is entered by hand or chosen from the recent contacts, and whose assign the stand-in
 * server receives; step 2's trash icon cancels the member's own assign on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class AssignSenderActivityTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    private fun Activity.tapWhenShown(text: String) =
        assertTrue("$text not shown in ${RunningApp.texts(this)}", RunningApp.runUntil { RunningApp.click(this, text) })

    /** The Compose nodes of every window the activity shows (the new-contact form is a sheet of its own). */
    private fun Activity.nodes(merged: Boolean): List<SemanticsNode> = roots(merged).flatten()

    /** The Compose nodes of each window of this activity (its own and its dialogs'), a list a window. */
    private fun Activity.roots(merged: Boolean): List<List<SemanticsNode>> {
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getWindowViews").invoke(it.getMethod("getInstance").invoke(null)) as List<*> }
        return buildList {
            fun walk(view: View) {
                if (view is RootForTest) add(view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged))
                (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
            }
            fun Context.owner() = generateSequence(this) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
            (listOf(window.decorView) + windows.filterIsInstance<View>().filter { it.context.owner() === this@roots }).distinct().forEach(::walk)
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

    /** The sheet up to step 3's choice of recipient for tk-3001-2: attending, and tk-3001-1 the member's own with no dependant. */
    private fun contactChoice(): Activity = ownTicketConfirmed().apply {
        tapWhenShown("Assign this ticket")
        assertTrue(RunningApp.runUntil { RunningApp.texts(this).contains("Enter email or mobile number") })
    }

    /** The sheet that the orders screen's Transfer opens, up to step 2 confirmed: attending, and tk-3001-1 the member's own. */
    private fun ownTicketConfirmed(): Activity {
        val orders = openedOrders()
        orders.tapWhenShown("Transfer")
        val activity = openedFrom(orders, AssignSenderActivity::class.java)
        activity.tapWhenShown("Yes, I'm going")
        activity.tapWhenShown("My ticket")
        activity.tapWhenShown("Confirm")
        return activity
    }

    private fun newContactForm(): Activity = contactChoice().apply {
        tapWhenShown("Enter email or mobile number")
        assertTrue(RunningApp.runUntil { RunningApp.texts(this).any { it.contains("Recipient details") } })
    }

    /** The assigns the stand-in server has received. */
    private fun assigns(server: String) = JsonParser.parseString(URL("$server/tickets/assign/v1/assigns").readText()).asJsonArray

    @Test
    fun threeStepsSendTheAssignToTheServer() {
        val server = StubServer.start().trimEnd('/')
        val activity = newContactForm()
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
        assertEquals("he-3001", assign.get("eventId").asString)
    }

    @Test
    fun theMembersOwnAssignIsCancelledWithTheTrashIcon() {
        val server = StubServer.start().trimEnd('/')
        val activity = ownTicketConfirmed()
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
        val activity = newContactForm()
        activity.fillFields("Ana", "Lopez", "not-an-email")
        activity.tapExactly("Add")

        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("Enter a valid email") })
        assertTrue(assigns(server).none {
            it.asJsonObject.getAsJsonObject("recipient")?.get("email")?.asString == "not-an-email"
        })
    }

    @Test
    fun aContactPickerLeftWithoutAContactOpensOnlyWhenTappedAgain() {
        val activity = contactChoice() as AssignSenderActivity
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val picker = {
            var asked: ShadowActivity.IntentForResult? = null
            assertTrue(RunningApp.runUntil {
                asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_PICK }
                asked != null
            })
            asked!!
        }
        activity.tapWhenShown("Add from my contacts")
        // The member backs out of the phone's contacts: the sheet asks for no contact until the next tap.
        shadowOf(activity).receiveResult(picker().intent, Activity.RESULT_CANCELED, null)
        assertTrue(RunningApp.runUntil { activity.viewModel.viewState.value.step3?.assigneeSelection?.selectContact?.source == null })
        activity.tapWhenShown("Add from my contacts")
        picker()
    }

    @Test
    fun aDeletedAssigneeIsChosenAgainFromTheRecentContacts() {
        val server = StubServer.start().trimEnd('/')
        val activity = newContactForm()
        activity.fillFields("Bea", "Ruiz", "bea@example.com")
        activity.tapExactly("Add")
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

        // Bea, entered once, is now a recent contact: a tap chooses her again.
        activity.tapWhenShown("Assign this ticket")
        assertTrue(RunningApp.texts(activity).toString(), RunningApp.runUntil { RunningApp.texts(activity).contains("Recent contacts") })
        activity.tapWhenShown("bea@example.com")
        activity.tapWhenShown("Confirm")
        assertTrue(RunningApp.runUntil(toBea))
        assertEquals("tk-3001-2", assigns(server).last().asJsonObject.getAsJsonArray("tickets")[0].asJsonObject.get("id").asString)
    }
}
