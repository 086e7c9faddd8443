/*
 * Builds event-ticket JSON by hand and parses it with TmxEventTicketsResponseBody.fromJson. It
 * then maps the tickets through toData, with the application context and the superbowl filter off,
 * and through toTicketInfo. The checks cover the token each delivery yields and what
 * barcodeOrAlternate gives for a delayed delivery.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toData
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toTicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.mappers.barcodeOrAlternate
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.BarcodeOrMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Ticket details' rules: which code a ticket's delivery gives, and a delayed delivery shown as its date. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketDetailsMappingTest {

    /**
     * Builds one ticket object: the delivery is spliced in as raw JSON, while the event name and
     * the empty seat-label and voided-order lists stay fixed.
     */
    private fun ticket(id: String, delivery: String) =
        """{"mTicketId": "$id", "mEventName": "Hawks vs. Rivermen", "delivery": $delivery, "mBundledSeatLabelList": [], "voidedOrderIds": []}"""

    @Test
    fun theCodeShownFollowsTheDeliverySegmentType() {
        // Builds five tickets inside {"tickets": [...]}. Each covers one case: a barcode with a
        // secure token, NFC with and without a barcode, PRINT, and a delayed barcode with no code.
        val json = listOf(
            ticket("T1", """{"segment_type": "BARCODE", "secure_token": "ST-1", "barcode": "B1"}"""),
            ticket("T2", """{"segment_type": "NFC", "barcode": "B2"}"""),
            ticket("T3", """{"segment_type": "NFC"}"""),
            ticket("T4", """{"segment_type": "PRINT", "barcode": "B4"}"""),
            ticket("T5", """{"segment_type": "BARCODE", "status": "DELAYED", "delivery_date": "2099-01-02T18:30:00+0000"}"""),
        ).joinToString(",", """{"tickets": [""", "]}")
        // The !! fails the test if the body does not parse. The result keeps the input order,
        // which the token list below relies on.
        val tickets = TmxEventTicketsResponseBody.fromJson(json)!!.tickets
            .toData(RuntimeEnvironment.getApplication(), filterForSuperbowlOnly = false)
            .ticketInfoList.map { it.toTicketInfo() }

        // A secure token wins over the barcode; NFC shows its barcode, or nothing without one; an
        // unsupported segment type shows nothing.
        assertEquals(listOf("ST-1", "B2", "", "", ""), tickets.map { it.token })
        // T5 has no code, only a delivery date, so it takes the alternate branch.
        val delayed = tickets.last().barcodeOrAlternate()
        assertTrue(delayed is BarcodeOrMessaging.BarcodeAvailableAt)
        // Checking only the year holds for any date format that keeps it.
        assertTrue((delayed as BarcodeOrMessaging.BarcodeAvailableAt).availableAt.contains("2099"))
    }
}
