package com.dranotix.tickets.newarchitecture.orders.domain.listing

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Cancelling a resale listing: natively, except an Archtics listing, which the account manager's page cancels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetCancelListingFlowTypeUseCaseTest {

    @Test
    fun archticsListingsAreCancelledOnTheirPostingPageOthersNatively() {
        val app = RuntimeEnvironment.getApplication()
        TicketsSDKSingleton.init(app)
        val useCase = GetCancelListingFlowTypeUseCase(app)

        assertEquals(ListingFlowType.Native, useCase("ev-3001", EventSource.HOST, "post-1"))
        val web = useCase("ev-3001", EventSource.ARCHTICS, "post-1") as ListingFlowType.Web
        val url = web.intent.data.toString()
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/web/www/us/my-events/ev-3001?flow=edit-posting&postingid=post-1"))
        // Without a posting the event's sell page opens.
        val sell = useCase("ev-3001", EventSource.ARCHTICS, null) as ListingFlowType.Web
        assertTrue(sell.intent.data.toString().contains("/my-events/ev-3001?flow=sell"))
    }
}
