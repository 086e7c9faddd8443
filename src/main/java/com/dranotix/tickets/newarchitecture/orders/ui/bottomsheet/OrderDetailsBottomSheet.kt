/*
 * Shows a modal bottom sheet with an order's number and purchase date, followed by buttons for an
 * invoice, or for a receipt and the order. OrderDetailsBottomSheet lays out a title, then a
 * divider or spacer, then label/value lines drawn by OrderDetailsRow, then one of two button
 * layouts drawn by ViewUrlButton. Which buttons appear depends only on which click callbacks are
 * non-null, and the invoice callback wins over the other two. The code here keeps no state, and
 * dismissal goes back to the caller through onDismiss. The previews render each layout inside
 * TicketsSDKTheme.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The nullable callbacks decide which buttons exist. A non-null onViewInvoiceClick shows only the
 * invoice button, and the other two callbacks are then ignored. Otherwise the receipt and order
 * buttons appear only when both are non-null. For example, onViewReceiptClick = {} with
 * onViewOrderClick = null shows no buttons and no trailing 40dp spacer.
 */
@Composable
fun OrderDetailsBottomSheet(
    orderNumber: String?,
    purchaseDate: String?,
    onViewReceiptClick: (() -> Unit)?,
    onViewInvoiceClick: (() -> Unit)?,
    onViewOrderClick: (() -> Unit)?,
    onDismiss: () -> Unit
) {
    // When the user dismisses the sheet, the request reaches the caller through onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = TicketsSDKTheme.colors.surfaceContainerVariant,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(id = R.string.orders_screen_order_details_sheet_title_text),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.titleMedium
            )

            // The divider appears when orderNumber is non-null, even if it is empty, or when
            // purchaseDate has at least one character. Otherwise an xlarge spacer keeps a gap
            // under the title.
            if (orderNumber != null || !purchaseDate.isNullOrEmpty()) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = TicketsSDKTheme.spacings.small),
                    thickness = 2.dp, color = TicketsSDKTheme.colors.surfaceVariant
                )
            } else {
                Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.xlarge))
            }

            // This column adds the small horizontal inset for the detail rows. With both values
            // null it is empty and adds no height.
            Column(
                modifier = Modifier.padding(horizontal = TicketsSDKTheme.spacings.small),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The xlarge top padding puts space between the divider and the first row.
                orderNumber?.let {
                    OrderDetailsRow(
                        label = stringResource(
                            id = R.string.orders_screen_order_details_sheet_order_number_label
                        ),
                        value = it,
                        modifier = Modifier.padding(top = TicketsSDKTheme.spacings.xlarge)
                    )
                }

                // The purchase date row carries the xlarge bottom padding that closes the details
                // block. With only an order number set, nothing adds a gap below that row.
                purchaseDate
                    ?.let {
                        OrderDetailsRow(
                            label = stringResource(
                                id = R.string.orders_screen_order_details_sheet_purchase_date_label
                            ),
                            value = it,
                            modifier = Modifier.padding(
                                top = TicketsSDKTheme.spacings.small,
                                bottom = TicketsSDKTheme.spacings.xlarge
                            )
                        )
                    }
            }

            // This branch is checked first, so the invoice button takes priority whenever its
            // callback is set.
            if (onViewInvoiceClick != null) {
                // This divider uses surfaceContainer, while the receipt branch uses
                // surfaceVariant.
                HorizontalDivider(thickness = 2.dp, color = TicketsSDKTheme.colors.surfaceContainer)
                ViewUrlButton(
                    text = stringResource(id = R.string.orders_screen_order_details_sheet_view_invoice_button_text),
                    backgroundColor = TicketsSDKTheme.colors.primary,
                    contentColor = TicketsSDKTheme.colors.onPrimary,
                    painter = Icons.receipt,
                    onClick = onViewInvoiceClick
                )
                // The fixed 40dp spacer leaves room below the last button. It is added only when a
                // button branch runs.
                Spacer(modifier = Modifier.height(40.dp))
            } else if (onViewReceiptClick != null && onViewOrderClick != null) {
                // This branch runs only when the invoice callback is null and both the receipt and
                // order callbacks are set.
                HorizontalDivider(thickness = 2.dp, color = TicketsSDKTheme.colors.surfaceVariant)
                ViewUrlButton(
                    text = stringResource(
                        id = R.string.orders_screen_order_details_sheet_view_receipt_button_text
                    ),
                    backgroundColor = TicketsSDKTheme.colors.primary,
                    contentColor = TicketsSDKTheme.colors.onPrimary,
                    painter = Icons.receipt,
                    onClick = onViewReceiptClick
                )
                // The order button takes its background, text and border colors from the palette
                // returned by forceLight() instead of the current theme colors. It has a 1dp
                // border and no icon.
                ViewUrlButton(
                    text = stringResource(
                        id = R.string.orders_screen_order_details_sheet_view_order_button_text
                    ),
                    backgroundColor = TicketsSDKTheme.colors.forceLight().surface,
                    contentColor = TicketsSDKTheme.colors.forceLight().onSurface,
                    stroke = BorderStroke(1.dp, TicketsSDKTheme.colors.forceLight().secondary),
                    onClick = onViewOrderClick
                )
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}

/**
 * Renders the receipt and order layout in both light and dark mode.
 */
@PreviewLightDark
@Composable
private fun OrderDetailsBottomSheetWithReceiptAndOrderPreview() {
    TicketsSDKTheme {
        OrderDetailsBottomSheet(
            orderNumber = "123456789",
            purchaseDate = "Feb 1, 2024",
            onViewReceiptClick = {},
            onViewInvoiceClick = null,
            onViewOrderClick = {},
            onDismiss = {},
        )
    }
}

/**
 * Uses the same arguments as the preview above, under a single default preview configuration.
 */
@Preview
@Composable
private fun OrderDetailsBottomSheetWithReceiptAndOrderPreviewDarkMode() {
    TicketsSDKTheme {
        OrderDetailsBottomSheet(
            orderNumber = "123456789",
            purchaseDate = "Feb 1, 2024",
            onViewReceiptClick = {},
            onViewInvoiceClick = null,
            onViewOrderClick = {},
            onDismiss = {},
        )
    }
}

/**
 * Renders the invoice-only layout. The null receipt and order callbacks would be ignored here
 * anyway.
 */
@Preview
@Composable
private fun OrderDetailsBottomSheetWithInvoicePreview() {
    TicketsSDKTheme {
        OrderDetailsBottomSheet(
            orderNumber = "123456789",
            purchaseDate = "Feb 1, 2024",
            onViewReceiptClick = null,
            onViewInvoiceClick = {},
            onViewOrderClick = null,
            onDismiss = {},
        )
    }
}

/**
 * Draws a full-width clickable row with an optional leading icon and an optional border. The
 * clickable is appended after clip, so the press ripple stays inside the rounded 4dp shape and
 * inside the medium outer padding.
 */
@Composable
private fun ViewUrlButton(
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    stroke: BorderStroke? = null,
    painter: Painter? = null,
    onClick: () -> Unit
) {
    // Order matters here because padding comes first, so the border, background and touch area all
    // sit inside the medium margins. The border has no shape argument and comes before clip, so
    // the clip does not round it.
    val modifier = Modifier
        .padding(
            start = TicketsSDKTheme.spacings.medium,
            top = TicketsSDKTheme.spacings.medium,
            end = TicketsSDKTheme.spacings.medium
        )
        .then(if (stroke != null) Modifier.border(stroke) else Modifier)
        .clip(shape = RoundedCornerShape(4.dp))
        .background(backgroundColor)
        .fillMaxWidth()

    Row(
        modifier = modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null contentDescription, so accessibility services announce only the
        // button text. It is tinted with contentColor to match the label.
        painter?.let {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.padding(
                    top = TicketsSDKTheme.spacings.small,
                    end = TicketsSDKTheme.spacings.xsmall,
                    bottom = TicketsSDKTheme.spacings.small
                ),
                tint = contentColor
            )
        }
        // The small vertical padding on the text, together with the icon's matching padding, sets
        // the button's height.
        Text(
            modifier = Modifier.padding(vertical = TicketsSDKTheme.spacings.small),
            text = text,
            color = contentColor,
            style = TicketsSDKTheme.typography.titleMedium
        )
    }
}

/**
 * Shows the plain variant with no icon and no border.
 */
@PreviewLightDark
@Composable
private fun ViewUrlButtonPreview() {
    TicketsSDKTheme {
        ViewUrlButton(
            text = "Button Text",
            backgroundColor = TicketsSDKTheme.colors.primary,
            contentColor = TicketsSDKTheme.colors.onPrimary,
            onClick = {}
        )
    }
}

/**
 * Places the label at the start and the value at the end of a full-width row. The caller supplies
 * spacing through modifier.
 */
@Composable
fun OrderDetailsRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            color = TicketsSDKTheme.colors.onSurface,
            style = TicketsSDKTheme.typography.labelMedium
        )
        // The weighted spacer takes whatever width is left after both texts are measured. This
        // pushes the value to the end, and the spacer shrinks to zero when the strings are long.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = value,
            color = TicketsSDKTheme.colors.onSurface,
            style = TicketsSDKTheme.typography.bodySmall
        )
    }
}

/**
 * The two chained paddings add small start, end and bottom insets around the row.
 */
@PreviewLightDark
@Composable
private fun OrderDetailsRowPreview() {
    TicketsSDKTheme {
        OrderDetailsRow(
            label = "Label:",
            value = "Value",
            modifier = Modifier
                .padding(
                    start = TicketsSDKTheme.spacings.small,
                    end = TicketsSDKTheme.spacings.small
                )
                .padding(bottom = TicketsSDKTheme.spacings.small)
        )
    }
}
