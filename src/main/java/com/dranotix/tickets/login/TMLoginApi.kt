package com.dranotix.tickets.login

/**
 * Login front of the tickets SDK: one login (token set) per backend.
 */
class TMLoginApi {

    enum class BackendName {
        HOST,
        ARCHTICS,
        MICROFLEX,
        SPORTXR
    }
}
