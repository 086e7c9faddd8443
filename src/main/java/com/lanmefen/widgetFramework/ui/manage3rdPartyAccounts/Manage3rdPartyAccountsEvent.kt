/*
 * The Clicked and ConfirmClicked events each carry the LinkType of the account being linked or
 * unlinked. OnRefresh and FragmentResumed carry no data.
 */
package com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts

import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

/**
 * User actions of the third-party accounts screen, handled by
 * Manage3rdPartyAccountsViewModel.handleEvent.
 */
sealed interface Manage3rdPartyAccountsEvent {
    data object OnRefresh : Manage3rdPartyAccountsEvent
    data object FragmentResumed : Manage3rdPartyAccountsEvent
    data class LinkAccountClicked(val type: LinkType) : Manage3rdPartyAccountsEvent
    data class UnlinkAccountClicked(val type: LinkType) : Manage3rdPartyAccountsEvent
    data class LinkAccountConfirmClicked(val type: LinkType) : Manage3rdPartyAccountsEvent
    data class UnlinkAccountConfirmClicked(val type: LinkType) : Manage3rdPartyAccountsEvent
}
