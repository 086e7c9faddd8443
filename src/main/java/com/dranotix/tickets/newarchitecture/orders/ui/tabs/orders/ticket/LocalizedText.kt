package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.annotation.StringRes

/**
 * A string resource with its format arguments, resolved when the UI draws it.
 */
data class LocalizedText(
    @StringRes val resId: Int,
    val formatArgs: List<String> = emptyList()
)
