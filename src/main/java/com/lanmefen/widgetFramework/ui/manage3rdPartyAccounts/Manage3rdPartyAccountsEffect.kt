package com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts

import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

/**
 * One-shot effects: ask to confirm a link or unlink; callback runs when the user confirms.
 */
sealed interface Manage3rdPartyAccountsEffect {
    data class ShowLinkAccountConfirmDialog(val type: LinkType, val callback: () -> Unit) : Manage3rdPartyAccountsEffect
    data class ShowUnlinkAccountConfirmDialog(val type: LinkType, val callback: () -> Unit) : Manage3rdPartyAccountsEffect
}
