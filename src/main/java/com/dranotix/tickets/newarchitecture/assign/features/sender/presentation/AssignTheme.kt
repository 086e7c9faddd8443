package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

internal object AssignTheme : TicketsSdkKoinComponent {
    /**
     * A getter rather than a stored value, so each read picks up the SDK's current client primary
     * color. The assign screens draw the client's colour as primaryContainer (links, buttons, borders, the stepper),
     * with onPrimaryContainer on it; other roles keep the light-scheme defaults.
     */
    val colors : ColorScheme
    @Composable
    @ReadOnlyComposable
    get() = lightColorScheme(
        primary = TicketsSDKSingleton.getClientColors().primary,
        primaryContainer = TicketsSDKSingleton.getClientColors().primary,
        onPrimaryContainer = TicketsSDKSingleton.getClientColors().onPrimary,
    )
}
