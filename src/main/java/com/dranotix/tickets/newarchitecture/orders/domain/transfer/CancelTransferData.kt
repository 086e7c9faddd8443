/*
 * Carries everything needed to cancel a ticket transfer: access tokens for three backends, the
 * chosen event and order ids, the transfer details, and an optional web intent.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.transfer

import android.content.Intent
import com.dranotix.tickets.eventlist.EventSource

data class CancelTransferData(
    val hostAccessToken: String,
    val archticsAccessToken: String,
    val mfxAccessToken: String,
    val transferId: String?,
    val orderId: String?,
    val source: EventSource?,
    val isStreamingEvent: Boolean,
    val transferQuantity: Int,
    val eventId: String?,
    val eventCode: String?,
    val encodeOrderId: String?,
    val isGlobal: Boolean,
    val intent: Intent?,
)
