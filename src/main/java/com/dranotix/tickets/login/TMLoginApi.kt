package com.dranotix.tickets.login

import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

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
     * Opens the sign-in screen of the given backend (of the client's configured one when null), as
     * when the member links another account from the account manager.
     */
    fun logIn(activity: FragmentActivity, loginType: TMAuthentication.LoginType?, linkAccount: Boolean) {
        TicketsSDKSingleton.getLoginIntent(activity, loginType)?.let { activity.startActivity(it) }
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
