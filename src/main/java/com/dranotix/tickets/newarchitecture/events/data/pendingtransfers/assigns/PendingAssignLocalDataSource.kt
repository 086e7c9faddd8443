package com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.assigns

import org.koin.core.annotation.Single

/**
 * The pending assigns last fetched, kept for the session so that the list is fetched again only
 * when asked to (PendingTransfersRepositoryImpl.getPendingAssigns).
 */
@Single
class PendingAssignLocalDataSource {
    private var pendingAssigns: List<LocalPendingAssign> = emptyList()

    fun getPendingAssigns(): List<LocalPendingAssign> = pendingAssigns

    fun savePendingAssigns(assigns: List<LocalPendingAssign>) {
        pendingAssigns = assigns
    }
}
