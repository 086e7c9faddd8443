package com.dranotix.tickets.event_tickets

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** How a jump to an order or event (TicketsSDKSingleton.jumpToOrderOrEvent) ended. */
enum class JumpToOrderOrEventResultType {
    SUCCESS, EMPTY_ID, NOT_FOUND, NETWORK_ERROR
}

data class JumpToOrderOrEventResult(
    val type: JumpToOrderOrEventResultType,
    val message: String,
)

/**
 * Hands the results of a jump to an order or event to whoever listens ([results]); the latest one
 * is kept for a listener that comes later.
 */
class JumpToOrderEventDelegate {

    private val mutableResults = MutableSharedFlow<JumpToOrderOrEventResult>(replay = 1, extraBufferCapacity = 8)
    val results: SharedFlow<JumpToOrderOrEventResult> = mutableResults.asSharedFlow()

    fun sendResponseMessage(result: JumpToOrderOrEventResult) {
        mutableResults.tryEmit(result)
    }

    companion object {
        val handler = JumpToOrderEventDelegate()
    }
}
