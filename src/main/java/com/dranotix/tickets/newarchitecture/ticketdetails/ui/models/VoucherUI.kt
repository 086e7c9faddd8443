/*
 * Carries one voucher's display fields as five nullable strings.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

data class VoucherUI(
    val symbol: String?,
    val amount: String?,
    val description: String?,
    val barcode: String?,
    val type: String?,
)
