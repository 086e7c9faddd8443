package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Foreground
import com.google.zxing.BarcodeFormat

/** A barcode drawn in front of a header: its symbology name (as zxing names it) and its value. */
data class BarcodeResponse(
    val type: String?,
    val value: String?
) {
    /** An unknown or missing symbology draws a QR code. */
    fun toBarcode() = Foreground.Barcode(
        type = BarcodeFormat.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: BarcodeFormat.QR_CODE,
        value = value
    )
}
