package com.dranotix.tickets.eventlist

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.tickets.login.TMLoginApi

/**
 * Where an event or ticket comes from. Only the sources with their own login have a backend.
 */
enum class EventSource {
    HOST,
    ARCHTICS,
    MICROFLEX,
    SPORTXR,
    THIRD_PARTY,
    THIRD_PARTY_AGENT,
    THIRD_PARTY_PRIMARY;

    fun toBackendName(): TMLoginApi.BackendName? = when (this) {
        HOST -> TMLoginApi.BackendName.HOST
        ARCHTICS -> TMLoginApi.BackendName.ARCHTICS
        MICROFLEX -> TMLoginApi.BackendName.MICROFLEX
        SPORTXR -> TMLoginApi.BackendName.SPORTXR
        else -> null
    }
}

/** The token source of a backend event; null for sources without their own login. */
fun EventSource.toAuthSource(): AuthSource? = when (this) {
    EventSource.HOST -> AuthSource.HOST
    EventSource.ARCHTICS -> AuthSource.ARCHTICS
    EventSource.MICROFLEX -> AuthSource.MFX
    EventSource.SPORTXR -> AuthSource.SPORTXR
    else -> null
}
