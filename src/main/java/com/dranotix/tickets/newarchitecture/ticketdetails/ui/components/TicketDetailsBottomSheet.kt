/*
 * Shows ticket details in a modal bottom sheet styled from TicketsSDKTheme.
 * TicketDetailsBottomSheet wraps ModalBottomSheet and passes its title and the caller's content to
 * TicketDetailsBottomSheetContent. That composable stacks a centered title, a divider and the
 * content in a column, and it can be rendered without any sheet, as the preview does.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The default state keeps the half-height stop, because skipPartiallyExpanded is false. Callers
 * can pass their own state to expand or hide the sheet from code. onDismiss only reports a
 * drag-down or outside tap, so taking the sheet out of composition is left to the caller.
 */
@Composable
fun TicketDetailsBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    ),
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    ModalBottomSheet(
        containerColor = TicketsSDKTheme.colors.surfaceContainerVariant,
        contentColor = TicketsSDKTheme.colors.onSurface,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),

        modifier = modifier,
        sheetState = state,
        onDismissRequest = onDismiss,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            TicketDetailsBottomSheetContent(title, content)
        }
    )
}

@Composable
fun TicketDetailsBottomSheetContent(
    title: String,
    content: @Composable () -> Unit
) {
    // Padding comes before background, so the 24dp bottom gap sits outside the painted area; it
    // matches only because the sheet container uses the same surfaceContainerVariant color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
            .background(TicketsSDKTheme.colors.surfaceContainerVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = TicketsSDKTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = TicketsSDKTheme.typography.titleMedium
        )

        // The divider has no horizontal padding, so it spans the full sheet width, unlike the
        // title's 16dp inset.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            thickness = 2.dp,
            color = TicketsSDKTheme.colors.surfaceVariant
        )

        // Content gets no padding of its own and is centered by the column, so callers add their
        // own spacing.
        content()
    }
}

@Preview
@Composable
fun TicketDetailsBottomSheetContentPreview() {
    // The theme wrapper is needed because the composable reads colors and typography from
    // TicketsSDKTheme.
    TicketsSDKTheme {
        TicketDetailsBottomSheetContent(
            title = "Sheet Title",
            content = {
                Text(
                    text = "Content",
                    modifier = Modifier.fillMaxWidth(),
                    color = TicketsSDKTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
            }
        )
    }
}
