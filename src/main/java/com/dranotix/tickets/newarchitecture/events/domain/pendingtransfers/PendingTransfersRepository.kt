/*
 * Defines the repository contract for a transfer recipient: listing pending invites and assigns,
 * loading their details, accepting them and polling the progress of an accept. Each call wraps its
 * outcome in BaseResult, with PendingTransferError as the error type. Accepting an invite yields a
 * PendingTransferAcceptStatus, which tells the caller either that the accept is finished or that
 * it must poll getPollingStatus with the returned key and rate. Accepting an assign reports only
 * success or an error.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling.TransferPollingType
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse

/**
 * Transfer recipient repository.
 * */
interface PendingTransfersRepository {
    suspend fun getPendingInvites(): BaseResult<List<PendingTransfer.Invite>, PendingTransferError>
    suspend fun getPendingInviteDetails(pendingInvite: PendingTransfer.Invite): BaseResult<PendingTransferDetails.Invite, PendingTransferError>
    suspend fun getPendingAssigns(shouldRefresh: Boolean): BaseResult<List<PendingTransfer.Assign>, PendingTransferError>
    suspend fun getPendingAssignDetails(pendingAssign: PendingTransfer.Assign): BaseResult<PendingTransferDetails.Assign, PendingTransferError>

    /**
     * Unlike acceptPendingAssign, this returns a status that may ask for polling, and
     * AcceptPendingTransferUseCase branches on it.
     */
    suspend fun acceptPendingInvite(pendingInviteDetails: PendingTransferDetails.Invite): BaseResult<PendingTransferAcceptStatus, PendingTransferError>
    suspend fun acceptPendingAssign(pendingAssignDetails: PendingTransferDetails.Assign): BaseResult<Unit, PendingTransferError>
    /**
     * AcceptTransferPollingUseCase calls this repeatedly with TransferPollingType.Accept until the
     * status reaches a final state.
     */
    suspend fun getPollingStatus(source: EventSource, pollingType: TransferPollingType): BaseResult<TransferPollingResponse, PendingTransferError>

    /**
     * Represents status for transfer accept request.
     * */
    sealed class PendingTransferAcceptStatus {

        /**
         * Done. Don't execute polling.
         *
         * @property pendingTransferDetails [PendingTransferDetails]
         * */
        data class Done(
            val pendingTransferDetails: PendingTransferDetails
        ) : PendingTransferAcceptStatus()

        /**
         * Polling is required. Start polling cycle.
         *
         * @property pollingKey Key for initiating polling process.
         * @property pollingRate The delay between each polling request.
         * @property transferId Transfer id.
         * @property source [EventSource]
         * */
        data class PollingRequired(
            val pollingKey: String,
            val pollingRate: Long,
            val transferId: String,
            val source: EventSource
        ) : PendingTransferAcceptStatus()
    }
}
