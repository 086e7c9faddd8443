/*
 * Loads, caches and accepts pending ticket transfers of two kinds, assigns and invites, and wraps
 * every outcome in a BaseResult. Assigns go from the remote source into the local store and are
 * always read back from that store. Invites are always fetched remotely. A details object obtained
 * from the summary must exist before an accept call can be made. Accepting an invite may return a
 * polling requirement, which callers then follow up through getPollingStatus. Each of the six
 * methods turns any thrown Exception into a generic error instead of letting it propagate.
 */
package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers

import android.content.Context

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toGenericError
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.toDomain
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignLocalDataSource
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns.PendingAssignRemoteDataSource
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingInviteRemoteDataSource
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingTransferPollingRemoteDataSource
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling.TransferPollingType
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.annotation.Factory

@Factory
internal class PendingTransfersRepositoryImpl(
    private val pendingInviteRemoteDataSource: PendingInviteRemoteDataSource,
    private val pendingAssignRemoteDataSource: PendingAssignRemoteDataSource,
    private val pendingTransferPollingRemoteDataSource: PendingTransferPollingRemoteDataSource,
    private val pendingAssignLocalDataSource: PendingAssignLocalDataSource,
    private val context: Context,
): PendingTransfersRepository {

    /**
     * With shouldRefresh false and three cached assigns, no network call happens and those three
     * are returned. If the cache is empty and the remote also returns nothing, an empty list is
     * saved and returned, and the next call queries the remote again.
     */
    override suspend fun getPendingAssigns(
        shouldRefresh: Boolean
    ): BaseResult<List<PendingTransfer.Assign>, PendingTransferError> = try {
        // The remote source is only queried when forced or when nothing is cached locally
        val needsRemote = shouldRefresh || pendingAssignLocalDataSource.getPendingAssigns().isEmpty()
        if (needsRemote) {
            // Only the remote fetch is moved to the IO dispatcher; the local reads and the save
            // run on the caller's dispatcher.
            val remotePendingAssigns = withContext(Dispatchers.IO) {pendingAssignRemoteDataSource.getPendingAssigns()}
            pendingAssignLocalDataSource.savePendingAssigns(remotePendingAssigns.map { it.toLocal() })
        }
        // The result is read back from the local store rather than taken from the remote list, so
        // callers see exactly what the store holds after the save.
        pendingAssignLocalDataSource.getPendingAssigns()
            .map { it.toDomain() }
            .toSuccessResult()
    } catch (e: Exception) {
        // Failures from the local store land here too, not only network failures.
        e.toGenericError()
    }

    /**
     * Invites bypass the local store, so every call is a network request.
     */
    override suspend fun getPendingInvites(): BaseResult<List<PendingTransfer.Invite>, PendingTransferError> = withContext(Dispatchers.IO) {
        try {
            pendingInviteRemoteDataSource.fetchPendingInvites().map { it.toDomain() }.toSuccessResult()
        } catch (e: Exception) {
            e.toGenericError()
        }
    }

    override suspend fun getPendingAssignDetails(
        pendingAssign: PendingTransfer.Assign
    ): BaseResult<PendingTransferDetails.Assign, PendingTransferError> = withContext(Dispatchers.IO) {
        try {
            // The Archtics flag is derived from the assign's source; eventId and assignId are
            // passed positionally after it.
            pendingAssignRemoteDataSource.fetchPendingAssignDetails(
                isArchticsEvent = pendingAssign.source == EventSource.ARCHTICS,
                pendingAssign.eventId,
                pendingAssign.assignId
            ).let {
                // The assign id and source come from the summary object and are merged into the
                // details together with the Context.
                it.toDomain(pendingAssign.assignId, pendingAssign.source, context)
            }.toSuccessResult()
        } catch (e: Exception) {
            e.toGenericError()
        }
    }

    override suspend fun getPendingInviteDetails(
        pendingInvite: PendingTransfer.Invite
    ): BaseResult<PendingTransferDetails.Invite, PendingTransferError> = withContext(Dispatchers.IO) {
        try {
            pendingInviteRemoteDataSource.fetchPendingInviteDetails(
                pendingInvite.eventId, pendingInvite.inviteId, pendingInvite.source
            ).let {
                // The details response is combined with the sender, order and note fields already
                // held by the summary invite.
                it.mapToDomain(
                    pendingInvite.inviteId,
                    pendingInvite.eventId,
                    pendingInvite.orderId,
                    pendingInvite.source,
                    pendingInvite.senderEmail,
                    pendingInvite.senderName,
                    pendingInvite.senderLastName,
                    pendingInvite.note
                )
            }.toSuccessResult()
        } catch (e: Exception) {
            e.toGenericError()
        }
    }

    override suspend fun acceptPendingAssign(
        pendingAssignDetails: PendingTransferDetails.Assign
    ): BaseResult<Unit, PendingTransferError> = withContext(Dispatchers.IO) {
        try {
            val response = pendingAssignRemoteDataSource.acceptAssign(
                isArchticsEvent = pendingAssignDetails.source == EventSource.ARCHTICS,
                assignId = pendingAssignDetails.assignId,
                eventId = pendingAssignDetails.eventId
            )

            // A completed HTTP call with a non-success status does not throw, so it is turned into
            // a GenericError here. That error carries the error body text, or null when there is
            // no body.
            if (response.isSuccessful) {
                Unit.toSuccessResult()
            } else {
                BaseResult.GenericError(response.errorBody()?.string())
            }
        } catch (e: Exception) {
            e.toGenericError()
        }
    }

    override suspend fun acceptPendingInvite(
        pendingInviteDetails: PendingTransferDetails.Invite
    ): BaseResult<PendingTransfersRepository.PendingTransferAcceptStatus, PendingTransferError> = withContext(Dispatchers.IO) {
        try {
            pendingInviteRemoteDataSource.acceptPendingInvite(
                inviteId = pendingInviteDetails.inviteId,
                eventId = pendingInviteDetails.eventId,
                orderId = pendingInviteDetails.orderId.orEmpty(),
                source = pendingInviteDetails.source
            ).let { response ->
                // Polling is only needed when the server hands back a key and a non-zero rate
                if (response.pollingKey.isNullOrEmpty() || response.pollingRate == 0L) {
                    // For example, a null or empty key, or a rate of 0, yields Done. A key present
                    // with a rate of 2000 yields PollingRequired.
                    PendingTransfersRepository.PendingTransferAcceptStatus.Done(pendingInviteDetails)
                } else {
                    // Carries the key and rate together with the invite id and source, so the
                    // caller has what it needs for later polling.
                    PendingTransfersRepository.PendingTransferAcceptStatus.PollingRequired(
                        response.pollingKey,
                        response.pollingRate,
                        pendingInviteDetails.inviteId,
                        pendingInviteDetails.source
                    )
                }
            }.toSuccessResult()
        } catch (e: Exception) {
            e.toGenericError()
        }
    }

    /**
     * Unlike the other remote calls, this one is not switched to the IO dispatcher, so it runs on
     * whatever dispatcher the caller uses.
     */
    override suspend fun getPollingStatus(
        source: EventSource,
        pollingType: TransferPollingType
    ): BaseResult<TransferPollingResponse, PendingTransferError> = try {
        pendingTransferPollingRemoteDataSource.getPollingStatus(source, pollingType).toSuccessResult()
    } catch (e: Exception) {
        e.toGenericError()
    }
}
