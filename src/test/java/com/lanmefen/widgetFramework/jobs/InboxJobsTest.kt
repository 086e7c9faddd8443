/*
 * Robolectric tests for the inbox deep link. The launched app only starts the Airship inbox
 * activity, so each test captures that intent from the shadow and builds the activity itself with
 * Robolectric. The tests then check the shown message titles, the HTML loaded into the message's
 * WebView, and the read flag in MessageCenter.
 */
package com.lanmefen.widgetFramework.jobs

import android.content.Intent
import com.lanmefen.widgetFramework.RunningApp
import android.webkit.WebView
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFramework.ui.airship.airshipInbox.VstAirshipActivity
import com.lanmefen.widgetFramework.ui.airship.messageDetails.VstAirshipMessageFragment
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.ui.MessageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Run as the start command runs it: the inbox link opens the Airship inbox with the stand-in's messages, a tapped one opened, or one message. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class InboxJobsTest {

    @Test
    fun inboxLinkOpensTheMessageList() {
        val home = RunningApp.launch("hawks://inbox")
        var started: Intent? = null
        // nextStartedActivity hands each intent out once, so the first one is kept rather than
        // replaced by null on later passes.
        RunningApp.runUntil { started = started ?: shadowOf(home).nextStartedActivity; started != null }
        assertEquals(VstAirshipActivity::class.java.name, started?.component?.className)

        // Robolectric records the start but does not run the activity; setup creates, starts and
        // resumes it with the captured intent.
        val inbox = Robolectric.buildActivity(VstAirshipActivity::class.java, started).setup().get()

        val shown = RunningApp.runUntil { RunningApp.texts(inbox).contains("Game night on Saturday") }
        assertTrue(RunningApp.texts(inbox).toString(), shown)

        // A tapped row opens its message, which is then read.
        assertTrue(RunningApp.click(inbox, "Game night on Saturday"))
        // The list is the last child of the fragment in the container, and an opened message is
        // added as the list's own child.
        val list = inbox.supportFragmentManager.findFragmentById(R.id.container)?.childFragmentManager?.fragments?.lastOrNull()
        val opened = RunningApp.runUntil { list?.childFragmentManager?.fragments?.lastOrNull() is MessageFragment }
        assertTrue(opened)
        // The WebView never renders here, and its shadow keeps the HTML last passed to
        // loadDataWithBaseURL.
        val page = shadowOf(list!!.childFragmentManager.fragments.last().view as WebView).lastLoadDataWithBaseURL?.data
        assertTrue(page.toString(), page?.contains("Doors open at 6 pm") == true)
        // Opening the message marks m-2 as read; the !! throws if the inbox has no such message.
        assertTrue(MessageCenter.shared().inbox.getMessage("m-2")!!.isRead)
    }

    @Test
    fun inboxLinkWithAMessageIdOpensThatMessage() {
        // The mId parameter names the message to open at once.
        val home = RunningApp.launch("hawks://inbox?mId=m-2")
        var started: Intent? = null
        RunningApp.runUntil { started = started ?: shadowOf(home).nextStartedActivity; started != null }
        val inbox = Robolectric.buildActivity(VstAirshipActivity::class.java, started).setup().get()

        // A function, not a value, so each pass sees the current fragments.
        fun shown() = inbox.supportFragmentManager.findFragmentById(R.id.container)?.childFragmentManager?.fragments?.lastOrNull()
        val opened = RunningApp.runUntil {
            // Given an id, the message fragment sits directly under the container's child manager,
            // with no list in between.
            shown() is VstAirshipMessageFragment && RunningApp.texts(inbox).contains("Game night on Saturday")
        }
        assertTrue(RunningApp.texts(inbox).toString(), opened)
        val page = shadowOf(inbox.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL?.data
        assertTrue(page.toString(), page?.contains("Doors open at 6 pm") == true)
    }
}
