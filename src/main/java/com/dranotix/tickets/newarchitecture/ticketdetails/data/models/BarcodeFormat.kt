package com.dranotix.tickets.newarchitecture.ticketdetails.data.models

/**
 * The barcode symbology a ticket's delivery asks for.
 */
enum class BarcodeFormat {
    AZTEC, PDF_417, QR_CODE, UNKNOWN
}
