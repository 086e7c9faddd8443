package com.dranotix.tickets.newarchitecture.orders.domain

/**
 * The text message that tells an SMS recipient about a transfer.
 */
data class TransferSmsData(
    val recipientPhone: String,
    val message: String
)
