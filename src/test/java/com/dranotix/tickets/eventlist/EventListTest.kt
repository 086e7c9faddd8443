package com.dranotix.tickets.eventlist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnovex.ticketmaster.ignite.IgniteActivity
import com.dranotix.authenticationsdk.BackendService
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.startTicketsSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The event list (job 30): the venue SDK's tickets screen shows the signed-in member's events of
 * the stand-in server through the events view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventListTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun ticketsScreenListsTheMembersEvents() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            val auth = startTicketsSdk(app)
            auth.login(
                app, listOf(BackendService.HOST), "external-token",
                success = {}, failure = { _, message -> throw AssertionError(message) },
                provider = ExternalTokenProvider { "external-token" }
            )
        }

        val activity = Robolectric.buildActivity(IgniteActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        var names = emptyList<String>()
        while (names.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            names = texts(activity.window.decorView).map { it.substringBefore("\n") }
        }

        assertEquals(listOf("Hawks vs. Rivermen", "Hawks vs. Northern Lights"), names)
    }
}
