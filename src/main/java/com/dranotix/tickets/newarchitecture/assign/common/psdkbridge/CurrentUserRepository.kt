package com.dranotix.tickets.newarchitecture.assign.common.psdkbridge

/**
 * Gives the signed-in member to the assign caches.
 */
interface CurrentUserRepository {
    fun getCurrentUser(): CurrentUser
}
