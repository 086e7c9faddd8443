package com.dranotix.tickets.resale

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventanalytic.UserAnalyticsActions
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.signedInTickets
import com.lanmefen.widgetFramework.RunningApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Cancel a resale listing (job 33): the posting leaves resale once; a second cancel fails. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TmxCancelResalePresenterTest {

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun cancellingAListingTakesItOffResaleOnce() {
        // The member signed in from Home's Tickets item; the listing's ticket as the orders screen holds it.
        signedInTickets()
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

    private fun awaitCalls(calls: List<String>, count: Int) = RunningApp.runUntil { calls.size >= count }
}
