package com.dranotix.tickets.eventlist

import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.CoroutineScope

internal class OnViewCreatedSessionExpiredAction {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Clear out the session info, then signal that the session expired
        TicketsSDKSingleton.logout()
        // This call can suspend. If it is cancelled here, logout has still happened.
        TicketsSDKSingleton.sessionExpiredMutableFlow.emit(Unit)
    }
}
