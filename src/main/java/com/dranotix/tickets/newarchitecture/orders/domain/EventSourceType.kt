package com.dranotix.tickets.newarchitecture.orders.domain

/**
 * The system an event and its orders come from. UNKNOWN has no legacy EventSource counterpart.
 */
enum class EventSourceType {
    HOST, ARCHTICS, MICROFLEX, SPORTXR, UNKNOWN
}
