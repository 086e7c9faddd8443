/*
 * Parses one tickets response and checks what the body derives from it: which failures it keeps,
 * the rotating and will-call rules of each ticket, and a ticket with fan info surviving a
 * store-and-read through TmxListDataStorage under the barcode view's file name. The first two
 * tests share the json fixture; the third builds its own one-ticket response.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.datastore.file.FileHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Event tickets: the tickets response's rules for failed orders, rotating barcodes and delivery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TmxEventTicketsResponseBodyTest {

    /**
     * Two tickets, one with a rotating mobile delivery dated far in the future and one with
     * will-call delivery only, plus two failures, only one of which asks the customer to link an
     * account.
     */
    private val json = """
        {"tickets": [
          {"mTicketId": "t1", "seat_label": "12", "render_status": "AVAILABLE",
           "delivery": {"segment_type": "ROTATING_SYMBOLOGY", "otp_message": "otp", "secure_token": "token",
                        "barcode": "123", "type": "MOBILE", "delivery_date": "2999-01-01T10:00:00+0000"}},
          {"mTicketId": "t2", "seat_label": "13", "delivery": {"type": "WILLCALL"}}
        ],
         "failed": [
          {"response_body": {"errors": [{"description": "Customer need to link account"}]}},
          {"response_body": {"errors": [{"description": "Server down"}]}}
        ]}
    """.trimIndent()

    @Test
    fun onlyLinkAccountFailuresAreReported() {
        val body = TmxEventTicketsResponseBody.fromJson(json)!!
        // Of the two failures only the link-account one is kept, so the size is 1.
        assertEquals(1, body.failed!!.size)
    }

    @Test
    fun ticketRulesFollowTheDelivery() {
        val body = TmxEventTicketsResponseBody.fromJson(json)!!
        val (rotating, willCall) = body.tickets!!
        assertTrue(body.hasRotatingEntryTicket())
        assertEquals("123", rotating.getBarcode())
        // The delivery date lies far ahead, so the duration to it stays positive and the test
        // expects the ticket to read as delayed.
        assertTrue(rotating.getDurationToDeliveryDate() > 0)
        assertTrue(rotating.isInDelayedStatus)
        assertTrue(willCall.isSuperbowl)
        // The will-call ticket's delivery carries no secure_token, so hasSecureToken is false.
        assertFalse(willCall.hasSecureToken())
    }

    @Test
    fun aTicketWithFanInfoIsStoredForItsPagesAndReadBack() {
        val tickets = TmxEventTicketsResponseBody.fromJson(
            """{"tickets": [{"mTicketId": "t3", "seat_label": "14", "fan_info": {"fan_ticket_info": {"first_name": "Ana"}}}]}"""
        )!!.tickets!!
        val storage = TmxListDataStorage<TmxEventTicketsResponseBody.EventTicket>(
            FileHelper(RuntimeEnvironment.getApplication())
        )
        val fileName = TmxConstants.Global.TICKETS_FOR_BARCODE_VIEW_FILE_NAME

        storage.storeLatestDataToLocalFile(tickets, fileName)

        // single() also checks that exactly one ticket was stored and read back.
        val stored = storage.getLatestKnownDataFromLocalFile(fileName)!!.single()
        assertEquals("Ana", stored.mFanInfo!!.getFanInfo())
    }
}
