/*
 * Checks that EmkitUtility.handleNotification posts exactly one notification for a sighting
 * response that has a title, message and deeplink. The title is read back through Robolectric's
 * NotificationManager shadow.
 */
package com.alnovex.emkitmanager

import android.app.NotificationManager
import android.content.Context
import com.alnovex.emkitmanager.utils.EmkitUtility
import com.alnovex.initv2.model.EmkitSightingsResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A sighting answered by the framework with a message becomes a notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmkitUtilityTest {
    @Test
    fun sightingMessageIsNotified() {
        val context = RuntimeEnvironment.getApplication()
        // Sets the private static instance field to null by reflection, so getInstance does not
        // return an object tied to an earlier test's application.
        EmkitUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        EmkitUtility.getInstance(context).handleNotification(EmkitSightingsResponse().apply {
            title = "Welcome to the arena"
            message = "Show this at gate 3"
            deeplinkUrl = "vst://events"
        })

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // allNotifications lists the notifications posted through this manager during the test.
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Welcome to the arena", shadowOf(posted[0]).contentTitle)
    }
}
