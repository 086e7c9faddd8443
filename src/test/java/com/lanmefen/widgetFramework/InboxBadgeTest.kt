/*
 * Starts Airship on the Robolectric application and fetches the message center inbox. It then
 * reads the inbox through the badge provider and checks two things: the unread count the provider
 * publishes, and the count that cacheBadgeData writes to shared preferences. The cache is written
 * after the count has been read.
 */
package com.lanmefen.widgetFramework

import android.content.Context
import com.lanmefen.widgetFramework.ui.widget.inboxIcon.WidgetAirshipInboxBadgeProvider
import com.urbanairship.Airship
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Inbox badge: the unread count of the inbox reaches the badge and is kept when the activity stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InboxBadgeTest {

    @Test
    fun unreadCountOfTheInboxReachesTheBadgeAndIsCached() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // takeOff must come before MessageCenter.shared() is used.
        Airship.takeOff(app)
        MessageCenter.shared().inbox.fetchMessages()

        val inbox = WidgetAirshipInboxBadgeProvider.getAirshipMessagesData()

        assertNotNull(inbox)
        // stubs/data/airship/messages.json holds one read and one unread message.
        assertEquals(1, WidgetAirshipInboxBadgeProvider.unreadCountFlow.value)

        WidgetAirshipInboxBadgeProvider.cacheBadgeData(app)
        val cached = app.getSharedPreferences("com.lanmefen.widgetFramework.inboxBadge", Context.MODE_PRIVATE)
            .getInt("unread_count", -1)
        assertEquals(1, cached)
    }
}
