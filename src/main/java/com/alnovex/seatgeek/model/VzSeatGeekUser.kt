package com.alnovex.seatgeek.model

/** The SeatGeek account a user signed in with. */
class VzSeatGeekUser {
    var userId: String? = null
    var email: String? = null
}
