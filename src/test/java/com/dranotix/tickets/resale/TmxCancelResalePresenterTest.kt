package com.dranotix.tickets.resale

import android.os.Looper
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventanalytic.UserAnalyticsActions
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Cancel a resale listing (job 33): the posting leaves resale once; a second cancel fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TmxCancelResalePresenterTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun cancellingAListingTakesItOffResaleOnce() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        TicketsSDKSingleton.init(app)
        TicketsSDKSingleton.setEnvironment(app, TicketsSDKSingleton.SDKEnvironment.Production, TicketsSDKSingleton.HostEnvironment.US)
        val ticket = TmxEventTicketsResponseBody.fromJson(
            """{"tickets": [{"mTicketId": "tk-3002-1", "mEventId": "ge-3002", "postingStatusString": "POSTED",
                "mPosting": {"posting_id": "PST-3002-1"}}]}"""
        )!!.tickets!!.single()

        val calls = mutableListOf<String>()
        val analytics = mutableListOf<String>()
        UserAnalyticsDelegate.handler.addListener { analytics += it.actionName }
        val presenter = TmxCancelResalePresenter(ticket, UserInfoManager.getInstance(), TokenManager.getInstance())
        presenter.setListener(object : TmxCancelResaleListener {
            override fun onResaleDeleteStarted() { calls += "started" }
            override fun onResaleDeleteSuccess(postingId: String?) { calls += "success $postingId" }
            override fun onResaleDeleteFailed() { calls += "failed" }
            override fun onResaleDismiss() { calls += "dismiss" }
        })

        presenter.deleteResale()
        awaitCalls(calls, 2)
        presenter.deleteResale()
        awaitCalls(calls, 4)

        assertEquals(listOf("started", "success PST-3002-1", "started", "failed"), calls)
        assertEquals(listOf(UserAnalyticsActions.Action.ACTION_RESALECANCELLED.actionName), analytics)
    }

    private fun awaitCalls(calls: List<String>, count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (calls.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
