package com.dranotix.purchase.internal.ui.ticket.entity

import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem

/** The toolbar menu: the item shown on its own, whether the overflow menu opens, and the labelled items. */
data class MenuUiModel(
    val item: TMGEDPPanelItem?,
    val shouldAllowContextMenuToShow: Boolean,
    val menuList: List<Pair<TMGEDPPanelItem, String>>
)
