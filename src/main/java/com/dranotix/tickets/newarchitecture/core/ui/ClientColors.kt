package com.dranotix.tickets.newarchitecture.core.ui

import androidx.compose.ui.graphics.Color
import com.dranotix.tickets.ticketssdk.TicketsColorScheme

/**
 * The client's brand colour and the colour of text on it, as the tickets screens use them.
 */
data class ClientColors(val primary: Color, val onPrimary: Color) {
    companion object
}

/** The brand colour of the client's scheme, with the scheme's colour for text on its primary. */
fun ClientColors.Companion.fromTicketsColorScheme(colors: TicketsColorScheme): ClientColors =
    ClientColors(colors.primary, colors.colorScheme.onPrimary)
