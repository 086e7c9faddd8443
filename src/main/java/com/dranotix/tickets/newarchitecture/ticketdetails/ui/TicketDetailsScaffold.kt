/*
 * Hosts the ticket details screen in a full-width Material 3 Scaffold on the theme's
 * surfaceVariant color, passing onFinish straight through to TicketDetailsScreen. The screen's
 * display settings are set on the Scaffold's modifier, so they apply only while this composable is
 * shown.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn

import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import com.dranotix.tickets.util.extensions.maximizeBrightness

@Composable
internal fun TicketDetailsScaffold(
    onFinish: () -> Unit,
) {
    // The height wraps the content, and padding keeps it clear of the navigation bar; keepScreenOn
    // holds the display awake only while this node stays in composition.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .navigationBarsPadding()
            .maximizeBrightness()
            .keepScreenOn(),
        containerColor = TicketsSDKTheme.colors.surfaceVariant
    ) {
        TicketDetailsScreen(
            onFinish = onFinish
        )
    }
}
