/*
 * A closed hierarchy, so a `when` over it can be exhaustive. Each object fixes its width and
 * height dimension resources, and the nested sealed classes group the PDF417 and Aztec kinds so
 * callers can match a whole family at once.
 */
package com.dranotix.presence

import androidx.annotation.DimenRes

/**
 * The kinds of barcode the entry view draws, each with the size its bitmap is made at.
 */
sealed class BarcodeType(@DimenRes val width: Int, @DimenRes val height: Int) {
    /**
     * Square: one dimension serves both sides.
     */
    object QrCode : BarcodeType(R.dimen.se_sdk_qr_size, R.dimen.se_sdk_qr_size)

    sealed class Pdf417(@DimenRes width: Int, @DimenRes height: Int) : BarcodeType(width, height) {
        object Static : Pdf417(R.dimen.se_sdk_pdf_width, R.dimen.se_sdk_pdf_height)

        sealed class Rotating(@DimenRes width: Int, @DimenRes height: Int) : Pdf417(width, height) {
            object Default : Rotating(R.dimen.se_sdk_pdf_width, R.dimen.se_sdk_pdf_height)
            object Encrypted : Rotating(R.dimen.se_sdk_pdf_width, R.dimen.se_sdk_pdf_height)
            /**
             * Only this rotating kind uses the signed dimensions; the other two share the plain
             * PDF417 size.
             */
            object SignedAndEncrypted : Rotating(R.dimen.se_sdk_pdf_signed_width, R.dimen.se_sdk_pdf_signed_height)
        }
    }

    /**
     * The subtypes pass no size; both use the one square dimension.
     */
    sealed class Aztec : BarcodeType(R.dimen.se_sdk_aztec_barcode_dimension, R.dimen.se_sdk_aztec_barcode_dimension) {
        object Encrypted : Aztec()
        object SignedAndEncrypted : Aztec()
    }
}
