package com.dranotix.tickets.resale

/** Told how the cancellation of a ticket's resale posting goes. */
interface TmxCancelResaleListener {
    fun onResaleDeleteStarted()

    fun onResaleDeleteSuccess(postingId: String?)

    fun onResaleDeleteFailed()

    fun onResaleDismiss()
}
