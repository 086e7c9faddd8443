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
     * color. Other roles keep the light-scheme defaults.
     */
    val colors : ColorScheme
    @Composable
    @ReadOnlyComposable
    get() = lightColorScheme(
        primary = TicketsSDKSingleton.getClientColors().primary,
    )
}
