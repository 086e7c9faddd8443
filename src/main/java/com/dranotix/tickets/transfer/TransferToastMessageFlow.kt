package com.dranotix.tickets.transfer

import kotlinx.coroutines.flow.MutableSharedFlow

/** Messages (string resources) that the open transfer dialog shows as a snackbar. */
object TransferToastMessageFlow {
    val transferToastMessage = MutableSharedFlow<Int>(extraBufferCapacity = 1)
}
