/*
 * Previews MoreInfoBottomSheet with the same arguments as MoreInfoBottomSheetPreview1, so both
 * panes show one layout.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

@Preview(showBackground = true)
@Composable
internal fun MoreInfoBottomSheetPreview2() {
    // Every callback is an empty lambda, so tapping either button or dismissing the sheet in the
    // preview has no effect.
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
