package com.dranotix.tickets.newarchitecture.orders.domain.listing

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.openedTickets
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFramework.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Cancelling a resale listing: natively, except an Archtics listing, which the account manager's page cancels. The rule
 * as the orders screen's view model has it, from the tickets SDK that the app started (Home's Tickets item).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class GetCancelListingFlowTypeUseCaseTest {

    @Test
    fun archticsListingsAreCancelledOnTheirPostingPageOthersNatively() {
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment && RunningApp.click(home, "Tickets") })
        openedTickets(home)
        val useCase = TicketsSdkKoinContext.koin.get<GetCancelListingFlowTypeUseCase>()

        assertEquals(ListingFlowType.Native, useCase("ev-3001", EventSource.HOST, "post-1"))
        val web = useCase("ev-3001", EventSource.ARCHTICS, "post-1") as ListingFlowType.Web
        // The page opens in the app's web view, which holds its cookie.
        val url = web.intent.getStringExtra("orders_webview_url").orEmpty()
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/web/www/us/my-events/ev-3001?flow=edit-posting&postingid=post-1"))
        // Without a posting the event's sell page opens.
        val sell = useCase("ev-3001", EventSource.ARCHTICS, null) as ListingFlowType.Web
        assertTrue(sell.intent.getStringExtra("orders_webview_url").orEmpty().contains("/my-events/ev-3001?flow=sell"))
    }
}
