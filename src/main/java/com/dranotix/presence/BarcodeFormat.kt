package com.dranotix.presence

/**
 * The symbology a signed or encrypted rotating barcode is drawn in.
 */
enum class BarcodeFormat {
    PDF_417,
    AZTEC
}
