/*
 * Describes one third-party account row: its link type, resource IDs for the icon, name and status
 * text, and whether it is currently linked.
 */
package com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

data class ThirdPartyAccount(
    val type: LinkType,
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    @StringRes val statusTextRes: Int,
    val isLinked: Boolean
)
