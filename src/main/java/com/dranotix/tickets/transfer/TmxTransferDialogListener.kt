package com.dranotix.tickets.transfer

/** The outcome of a transfer request, reported by the transfer dialog's model. */
interface TmxTransferDialogListener {
    fun onTransferCompleted()
    fun onTransferFailed(error: TmxTransferError)
}
