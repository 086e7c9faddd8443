package com.dranotix.tickets.ticketssdk

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Colours the client gives the tickets SDK: the brand colour and the Material scheme around it.
 */
data class TicketsColorScheme(
    val primary: Color,
    val colorScheme: ColorScheme
) {
    companion object {
        fun fromMaterialScheme(colorScheme: ColorScheme, primary: Color = colorScheme.primary) =
            TicketsColorScheme(primary, colorScheme)
    }
}
