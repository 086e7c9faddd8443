package com.dranotix.tickets.eventlist

/** One account of an Archtics member's linked group, which the account manager can switch to. */
data class AccountSwitchItem(
    val memberId: String?,
    val accountId: String?,
    val nickname: String?,
    val name: String?,
    val email: String?,
    val phone: String?
)
