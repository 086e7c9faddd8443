/*
 * Builds a CancelTransferData from the caller's event and order details. It picks which ids to
 * send based on the event source and whether the event is streaming. It asks the legacy
 * sell-buttons use case whether the transfer runs natively or on the web. It reads the three
 * backend access tokens from the token manager on each call.
 */
package com.dranotix.tickets.newarchitecture.orders.domain.transfer

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.legacy.LegacySendSellButtonsModuleTransferFlowTypeUseCase
import org.koin.core.annotation.Factory

@Factory
class GetCancelTransferDataUseCase(
    private val tokenManager: TokenManager,
    private val legacySendSellButtonsModuleTransferFlowTypeUseCase: LegacySendSellButtonsModuleTransferFlowTypeUseCase,
) {
    fun invoke(
        eventId: String,
        source: EventSource,
        encodedOrderId: String?,
        transferId: String?,
        refOrderId: String?,
        orderId: String?,
        isStreamingEvent: Boolean,
        transferQuantity: Int,
        uniqueId: String?,
        eventCode: String?,
        isGlobal: Boolean,
    ): CancelTransferData {
        // Microflex events are identified by their unique id, which may be null; other sources use
        // eventId.
        val buildEventId = if (source == EventSource.MICROFLEX) uniqueId else eventId
        // Streaming events use refOrderId and other events use orderId; a null or empty value
        // falls back to eventId, so orderId "" with eventId "E1" yields "E1".
        val buildOrderId = if (isStreamingEvent) {
            if (refOrderId.isNullOrEmpty()) {
                eventId
            } else {
                refOrderId
            }
        } else {
            if (orderId.isNullOrEmpty()) {
                eventId
            } else {
                orderId
            }
        }
        val flowType = legacySendSellButtonsModuleTransferFlowTypeUseCase
            .invoke(eventId = eventId, eventSource = source, encodedOrderId = encodedOrderId, isGlobalEvent = isGlobal)
        // Only the Web flow carries an intent; Native leaves it null.
        val intent = when (flowType) {
            is TransferFlowType.Web -> flowType.intent
            TransferFlowType.Native -> null
        }

        return CancelTransferData(
            hostAccessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.HOST),
            archticsAccessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.ARCHTICS),
            mfxAccessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.MICROFLEX),
            transferId = transferId,
            orderId = buildOrderId,
            source = source,
            isStreamingEvent = isStreamingEvent,
            transferQuantity = transferQuantity,
            eventId = buildEventId,
            eventCode = eventCode,
            encodeOrderId = encodedOrderId,
            isGlobal = isGlobal,
            intent = intent,
        )
    }
}
