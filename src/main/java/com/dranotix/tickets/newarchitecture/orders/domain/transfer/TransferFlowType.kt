package com.dranotix.tickets.newarchitecture.orders.domain.transfer

import android.content.Intent

/**
 * How a transfer runs: in the SDK's own sheet, or in a web page opened by the intent.
 */
sealed class TransferFlowType {
    data object Native : TransferFlowType()

    data class Web(val intent: Intent) : TransferFlowType()
}
