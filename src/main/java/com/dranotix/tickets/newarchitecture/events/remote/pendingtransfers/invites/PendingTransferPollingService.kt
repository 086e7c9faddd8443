package com.dranotix.tickets.newarchitecture.events.remote.pendingtransfers.invites

import com.google.gson.Gson
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingTransferPollingRemoteDataSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling.TransferPollingType
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import org.koin.core.annotation.Factory

/**
 * Asks the tickets server where a transfer stands, by the polling key that the create, accept or
 * cancel request handed back; the answer is read as the kind of transfer the key belongs to.
 */
@Factory
class PendingTransferPollingService(
    private val client: HttpClient,
) : PendingTransferPollingRemoteDataSource {

    override suspend fun getPollingStatus(source: EventSource, pollingType: TransferPollingType): TransferPollingResponse {
        val body = client.get("${TmxGlobalConstants.TMX_URL_CONFIG}/member/transfers/polling/${pollingType.pollingKey}.json").bodyAsText()
        return Gson().fromJson(
            body,
            when (pollingType) {
                is TransferPollingType.Create -> TransferPollingResponse.Create::class.java
                is TransferPollingType.Accept -> TransferPollingResponse.Accept::class.java
                is TransferPollingType.Cancel -> TransferPollingResponse.Cancel::class.java
            }
        )
    }
}
