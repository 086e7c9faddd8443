package com.dranotix.tickets.newarchitecture.assign.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dranotix.tickets.startTicketsSdk
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import kotlinx.coroutines.runBlocking
import com.dranotix.tickets.newarchitecture.assign.standInAssignEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * The assign sheet (job 33, assign in three steps) in AssignSenderActivity, started with the intent the orders
 * screen launches for a new assign: attending, the member's own ticket, then a ticket for someone else, whose
 * assign the stand-in server receives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h1600dp")
class AssignSenderActivityTest {

    private val event = standInAssignEvent()

    @After
    fun tearDown() {
        StubServer.reset()
    }

    private fun Activity.tapWhenShown(text: String) =
        assertTrue("$text not shown in ${RunningApp.texts(this)}", RunningApp.runUntil { RunningApp.click(this, text) })

    /** The sheet's text fields (the new-contact form's, in their order), in every window the activity shows. */
    private fun Activity.fillFields(vararg values: String) {
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getWindowViews").invoke(it.getMethod("getInstance").invoke(null)) as List<*> }
        val fields = buildList<SemanticsNode> {
            fun walk(view: View) {
                if (view is RootForTest) addAll(view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).filter { it.config.getOrNull(SemanticsActions.SetText) != null })
                (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
            }
            (listOf(window.decorView) + windows.filterIsInstance<View>()).distinct().forEach(::walk)
        }
        assertEquals(values.size, fields.size)
        fields.zip(values).forEach { (field, value) -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)) }
    }

    /** The sheet up to step 3's new-contact form for T2: attending, and T1 the member's own with no dependant. */
    private fun newContactForm(): Activity {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { startTicketsSdk(app) }
        val activity = Robolectric.buildActivity(AssignSenderActivity::class.java, AssignSenderActivity.newAssign(app, event)).setup().get()
        activity.tapWhenShown("Assign yes")
        activity.tapWhenShown("Assign my ticket")
        activity.tapWhenShown("Assign confirm")
        activity.tapWhenShown("Assign assign this ticket")
        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).any { it.contains("Assign new contacts enter email") } })
        return activity
    }

    @Test
    fun threeStepsSendTheAssignToTheServer() {
        val server = StubServer.start().trimEnd('/')
        val activity = newContactForm()
        // Step 3: T2 goes to Ana, entered by hand.
        activity.fillFields("Ana", "Lopez", "ana@example.com")
        activity.tapWhenShown("Assign add")
        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("ana@example.com") })
        activity.tapWhenShown("Assign confirm")

        assertTrue(RunningApp.runUntil {
            JsonParser.parseString(URL("$server/tickets/assign/v1/assigns").readText()).asJsonArray.any {
                it.asJsonObject.getAsJsonObject("recipient")?.get("email")?.asString == "ana@example.com"
            }
        })
        val assign = JsonParser.parseString(URL("$server/tickets/assign/v1/assigns").readText()).asJsonArray.last().asJsonObject
        assertEquals("T2", assign.getAsJsonArray("tickets")[0].asJsonObject.get("id").asString)
        assertEquals("E1", assign.get("eventId").asString)
    }

    @Test
    fun anInvalidEmailIsShownOnTheFormAndNothingIsSent() {
        val server = StubServer.start().trimEnd('/')
        val activity = newContactForm()
        activity.fillFields("Ana", "Lopez", "not-an-email")
        activity.tapWhenShown("Assign add")

        assertTrue(RunningApp.runUntil { RunningApp.texts(activity).contains("Assign new contact error invalid email") })
        assertTrue(JsonParser.parseString(URL("$server/tickets/assign/v1/assigns").readText()).asJsonArray.none {
            it.asJsonObject.getAsJsonObject("recipient")?.get("email")?.asString == "not-an-email"
        })
    }
}
