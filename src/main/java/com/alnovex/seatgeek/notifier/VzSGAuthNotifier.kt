package com.alnovex.seatgeek.notifier

import com.alnovex.seatgeek.model.VzSeatGeekUser

/** The outcome of a SeatGeek sign-in. */
interface VzSGAuthNotifier {
    fun onLoginSuccessful(vzSeatGeekUser: VzSeatGeekUser)

    fun onLoginFailed(errorMsg: String)
}
