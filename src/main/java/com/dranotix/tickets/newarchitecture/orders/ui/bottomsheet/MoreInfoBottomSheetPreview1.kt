/*
 * Renders MoreInfoBottomSheet in the Compose design-time preview with placeholder title, subtitle
 * and button labels, the external icon on the primary button, and callbacks that do nothing.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

/**
 * showBackground draws a background behind the sheet in the preview pane.
 */
@Preview(showBackground = true)
@Composable
internal fun MoreInfoBottomSheetPreview1() {
    MoreInfoBottomSheet(
        title = "Title",
        subTitle = "Subtitle",
        primaryButtonText = "Primary button",
        primaryButtonPainter = Icons.external,
        secondaryButtonText = "Secondary button",
        onPrimaryButtonClick = {},
        onSecondaryButtonClick = {},
        onDismiss = {},
    )
}
