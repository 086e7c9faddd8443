package com.dranotix.purchase.internal.ui.ticket.entity

/** Which menu items the purchase screen shows. */
data class MenuVisibility(
    val showFavorites: Boolean = false,
    val showBookmark: Boolean = false,
    val showEventInfo: Boolean = false,
    val showAccessibility: Boolean = false,
    var showCalendar: Boolean = false,
    val showShare: Boolean = false
)
