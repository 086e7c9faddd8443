/*
 * Suspends while getBitmapFromUrl fetches the image, then writes the result into the given Compose
 * state so its readers recompose.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

internal suspend fun loadEventTicketImage(
    context: Context,
    image: String,
    bitmap: MutableState<Bitmap?>
) {
    getBitmapFromUrl(context, image).also { bitmapFromUrl ->
        bitmap.value = bitmapFromUrl
    }
}
