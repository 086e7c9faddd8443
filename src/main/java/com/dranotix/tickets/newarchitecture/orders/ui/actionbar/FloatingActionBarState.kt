package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

/**
 * What the floating action bar shows: the transfer, sell and upgrade buttons, or the single manage
 * button.
 */
sealed interface FloatingActionBarState {
    data class ButtonState(val enabled: Boolean, val visible: Boolean)

    data class TransferSellUpgrade(
        val transfer: ButtonState,
        val sell: ButtonState,
        val upgrade: ButtonState
    ) : FloatingActionBarState

    data class Manage(val manage: ButtonState) : FloatingActionBarState
}
