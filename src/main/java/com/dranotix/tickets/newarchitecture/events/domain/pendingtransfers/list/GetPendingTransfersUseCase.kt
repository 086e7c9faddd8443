/*
 * Merges pending assigns with pending invites into one list, fetching invites only when the config
 * manager reports transfers enabled.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list

import com.dranotix.core.arch.domain.result.getOrNull
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfersRepository
import org.koin.core.annotation.Factory

@Factory
class GetPendingTransfersUseCase(
    private val pendingTransfersRepository: PendingTransfersRepository,
    private val configManager: ConfigManager,
) {
    suspend operator fun invoke(forceUpdate: Boolean) : List<PendingTransfer> {
        // A failed result becomes an empty list, so one failing source leaves the other's items.
        // forceUpdate reaches only the assigns call. Assigns come first in the result.
        val pendingAssigns = pendingTransfersRepository.getPendingAssigns(forceUpdate).getOrNull() ?: emptyList()
        val pendingInvites = if (!configManager.isTransferEnabled()) {
            emptyList()
        } else {
            pendingTransfersRepository.getPendingInvites().getOrNull() ?: emptyList()
        }

        return pendingAssigns + pendingInvites
    }
}
