/*
 * Shows a bottom sheet explaining face value tickets, built on TicketDetailsBottomSheet with one
 * text body and a preview.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.TicketDetailsBottomSheet
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Holds no state; onDismiss goes straight to TicketDetailsBottomSheet, so the caller decides when
 * the sheet is shown or removed.
 */
@Composable
internal fun FaceValueDescriptionBottomSheet(onDismiss: () -> Unit) {
    TicketDetailsBottomSheet(
        title = stringResource(R.string.tickets_ticket_details_face_value_ticket_title),
        onDismiss = onDismiss,
    ) {
        // The body fills the sheet's width, with 12dp vertical and 16dp horizontal padding around
        // the text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp),
            text = stringResource(R.string.tickets_ticket_details_face_value_ticket_description),
            color = TicketsSDKTheme.colors.onSurface,
            style = TicketsSDKTheme.typography.bodyMedium
        )
    }
}

@Preview
@Composable
private fun FaceValueDescriptionBottomSheetPreview() {
    // The preview is wrapped in TicketsSDKTheme so the text's colors and typography come from the
    // SDK theme.
    TicketsSDKTheme {
        // The empty dismiss callback is enough here, as the preview has nothing to close.
        FaceValueDescriptionBottomSheet(
            onDismiss = {},
        )
    }
}
