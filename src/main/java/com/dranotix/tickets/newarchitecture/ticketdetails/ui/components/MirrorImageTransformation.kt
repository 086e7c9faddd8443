/*
 * Turns landscape bitmaps of certain aspect ratios into a reflection: a vertically flipped copy
 * stacked above the original, giving a bitmap twice as tall. Any other shape is returned
 * unchanged.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

internal fun Bitmap.mirrorImageTransformation(): Bitmap {
    // For example, 1920x1080 gives about 1.78 and is mirrored, 1024x768 gives about 1.33 and is
    // mirrored, and 1000x1000 gives 1.0 and is returned as is.
    val ratio = (width.toFloat() / height)

    if (ratio < 1 || !((ratio > 1.7 && ratio < 1.8) || (ratio > 1.3 && ratio < 1.4))) {
        // skip image mirroring
        return this
    }
    val bitmap = mirrorBitmap(this)
    return combineBitmapsVertically(bitmap, this)
}

private fun mirrorBitmap(source: Bitmap): Bitmap {
    val matrix = Matrix()
    // A negative y scale flips the image upside down. createBitmap applies the matrix, and its
    // filter flag smooths the result.
    matrix.preScale(1.0f, -1.0f);
    return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true);
}

private fun combineBitmapsVertically(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
    val combinedBitmap = Bitmap.createBitmap(
        topBitmap.width,
        topBitmap.height + bottomBitmap.height,
        Bitmap.Config.ARGB_8888
    )

    Canvas(combinedBitmap).apply {
        drawBitmap(topBitmap, 0f, 0f, null)
        // The original is drawn directly below the flipped copy, starting at the copy's height.
        drawBitmap(bottomBitmap, 0f, topBitmap.height.toFloat(), null)
    }

    return combinedBitmap
}
