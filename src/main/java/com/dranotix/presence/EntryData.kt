package com.dranotix.presence

import java.util.regex.Pattern

/**
 * Static ticket barcodes: 12 to 18 digits with one optional trailing letter.
 */
private val STATIC_BARCODE_PATTERN: Pattern = Pattern.compile("^[0-9]{12,18}[A-Za-z]?$")

/**
 * What a ticket's entry token holds. Without a rotating token the barcode is shown as it is: a static
 * ticket number as a PDF417, anything else as a QR code.
 */
data class EntryData(
    val barcode: String? = null,
    val entryToken: String? = null,
    val customerKey: String? = null,
    val eventKey: String? = null,
    val devicePublicKey: String? = null,
    val devicePublicKeySignature: String? = null,
    val token: String? = null
) {
    val isStaticPdf417: Boolean
        get() = token == null && barcode != null && STATIC_BARCODE_PATTERN.matcher(barcode).matches()

    val isQRCode: Boolean
        get() = token == null && barcode != null && !isStaticPdf417
}
