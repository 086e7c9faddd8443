package com.dranotix.tickets.network

/**
 * Tags of the tickets server requests, to tell them apart in the queue.
 */
enum class RequestTag {
    GET_ALL_EVENTS,
    CANCEL_RESELL,
    START_TRANSFER
}
