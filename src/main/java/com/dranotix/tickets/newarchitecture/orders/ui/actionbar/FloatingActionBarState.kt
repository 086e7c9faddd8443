package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

/**
 * What the floating action bar shows: transfer, sell and upgrade buttons, or a single manage
 * button. A hidden button is also disabled unless said otherwise.
 */
sealed class FloatingActionBarState {

    data class ButtonState(
        val visible: Boolean,
        val enabled: Boolean = false
    )

    data class TransferSellUpgrade(
        val transferButtonState: ButtonState,
        val sellButtonState: ButtonState,
        val upgradeButtonState: ButtonState
    ) : FloatingActionBarState()

    data class Manage(
        val manageButtonState: ButtonState
    ) : FloatingActionBarState()
}
