package com.dranotix.tickets.login

import com.dranotix.tickets.di.TicketsSdkKoinContext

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

    /**
     * Signs the member out of every backend: drops their tokens and stored member details.
     */
    fun logOutAll() {
        TicketsSdkKoinContext.koin.get<TokenManager>().clear()
        TicketsSdkKoinContext.koin.get<UserInfoManager>().clear()
    }

    companion object {
        private val loginApi by lazy { TMLoginApi() }

        fun getInstance(): TMLoginApi = loginApi
    }
}
