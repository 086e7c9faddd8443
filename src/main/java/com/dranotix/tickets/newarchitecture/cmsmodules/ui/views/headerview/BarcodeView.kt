/*
 * Shows a barcode image built from a Foreground.Barcode. LoadBarcodeView calls
 * createBarcodeBitmap, which picks a ZXing writer and a requested size for the format, encodes the
 * message into a BitMatrix and copies each cell into a black or white pixel. If encoding fails,
 * the bitmap is null and Coil receives a null model.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.ui.views.headerview

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.datamatrix.DataMatrixWriter
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCAWriter
import com.google.zxing.oned.UPCEWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Foreground

/**
 * The bitmap's own pixel size does not set the view size: the image is stretched to full width at
 * a fixed 160 dp height.
 */
@Composable
fun LoadBarcodeView(barcode: Foreground.Barcode) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AsyncImage(
            model = createBarcodeBitmap(barcode.type, barcode.value),
            contentDescription = "Barcode",
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
        )
    }
}

/**
 * Encodes messageToEncode in the given format and returns a black-on-white bitmap. It returns null
 * when the writer throws WriterException or IllegalArgumentException. Only those exceptions are
 * caught; any other exception from encode reaches the caller.
 */
fun createBarcodeBitmap(barcodeFormat: BarcodeFormat, messageToEncode: String?): Bitmap? = try {
    // The map is created on its first read at the encode call and has no entries, so each writer
    // uses its default settings.
    val hints by lazy { mutableMapOf<EncodeHintType, Any?>() }
    // Width and height are requested sizes in pixels; a writer may return a larger matrix when the
    // code needs more space. Formats not listed fall to QRCodeWriter, which rejects any format
    // other than QR_CODE with IllegalArgumentException, so those formats return null.
    val (writer, width, height) = when (barcodeFormat) {
        BarcodeFormat.AZTEC -> Triple(
            first = AztecWriter(),
            second = 50,
            third = 50,
        )

        BarcodeFormat.CODABAR -> Triple(
            first = CodaBarWriter(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.CODE_39 -> Triple(
            first = Code39Writer(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.CODE_93 -> Triple(
            first = Code93Writer(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.CODE_128 -> Triple(
            first = Code128Writer(),
            second = 100,
            third = 25,
        )

        BarcodeFormat.DATA_MATRIX -> Triple(
            first = DataMatrixWriter(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.EAN_8 -> Triple(
            first = EAN8Writer(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.EAN_13 -> Triple(
            first = EAN13Writer(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.ITF -> Triple(
            first = ITFWriter(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.PDF_417 -> Triple(
            first = PDF417Writer(),
            second = 100,
            third = 25,
        )

        BarcodeFormat.QR_CODE -> Triple(
            first = QRCodeWriter(),
            second = 50,
            third = 50,
        )

        BarcodeFormat.UPC_A -> Triple(
            first = UPCAWriter(),
            second = 160,
            third = 100,
        )

        BarcodeFormat.UPC_E -> Triple(
            first = UPCEWriter(),
            second = 160,
            third = 100,
        )

        else -> Triple(
            first = QRCodeWriter(),
            second = 160,
            third = 100,
        )
    }

    // Passing barcodeFormat lets the writer check it. A format mismatch, or a message the format
    // cannot hold (for example letters for EAN_8), raises one of the caught exceptions.
    val bitmapMatrix = writer.encode(
        messageToEncode,
        barcodeFormat,
        width,
        height,
        hints,
    )

    // The bitmap size comes from the matrix, not from the requested size; a QR_CODE request of
    // 50×50 can come back larger.
    val bitmapWidth = bitmapMatrix.width
    val bitmapHeight = bitmapMatrix.height
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    // One pixel is set per matrix cell, column by column, so a 50×50 matrix makes 2,500 setPixel
    // calls.
    for (x in 0 until bitmapWidth) {
        for (y in 0 until bitmapHeight) {
            bitmap.setPixel(x, y, if (bitmapMatrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
    bitmap
} catch (e: WriterException) {
    // A null result makes LoadBarcodeView show an empty image instead of failing.
    null
} catch (e: IllegalArgumentException) {
    null
}
