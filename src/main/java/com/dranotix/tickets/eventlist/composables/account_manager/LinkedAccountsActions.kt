package com.dranotix.tickets.eventlist.composables.account_manager

/** What the account manager sheet asks its screen to do. */
sealed class LinkedAccountsActions {
    data object OnLogout : LinkedAccountsActions()
    data object OnDismiss : LinkedAccountsActions()
    data class OnAccountSwitch(val memberId: String) : LinkedAccountsActions()
}
