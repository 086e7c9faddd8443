package com.dranotix.tickets.newarchitecture.orders.domain.transfer

/**
 * How a transfer runs: in the native sheet, or on the web page that the intent opens.
 */
sealed interface TransferFlowType {
    data object Native : TransferFlowType

    data class Web(val intent: android.content.Intent) : TransferFlowType
}
