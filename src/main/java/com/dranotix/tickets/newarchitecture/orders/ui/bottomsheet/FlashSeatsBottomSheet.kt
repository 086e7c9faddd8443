/*
 * Builds the bottom sheets for the Flash Seats order states by filling one shared layout with
 * fixed texts and an icon. FlashSeatsBottomSheet forwards every argument to MoreInfoBottomSheet.
 * The three state variants resolve string resources and Icons.external themselves, so the caller
 * supplies only the primary, secondary and dismiss callbacks. Each public composable has a private
 * preview inside TicketsSDKTheme with empty callbacks.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The button texts and the icon are nullable so that a variant can leave them out. Every value
 * reaches MoreInfoBottomSheet unchanged.
 */
@Composable
fun FlashSeatsBottomSheet(
    title: String,
    subTitle: String,
    primaryButtonText: String?,
    painter: Painter?,
    secondaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The only renamed argument is painter, which becomes primaryButtonPainter, so the icon always
    // belongs to the primary button.
    MoreInfoBottomSheet(
        title = title,
        subTitle = subTitle,
        primaryButtonText = primaryButtonText,
        primaryButtonPainter = painter,
        secondaryButtonText = secondaryButtonText,
        onPrimaryButtonClick = onPrimaryButtonClick,
        onSecondaryButtonClick = onSecondaryButtonClick,
        onDismiss = onDismiss
    )
}

@Preview(device = Devices.TABLET)
@Preview
@Composable
private fun FlashSeatsBottomSheetPreview() {
    TicketsSDKTheme {
        // Literal placeholder texts and a null painter exercise the generic sheet with no icon.
        FlashSeatsBottomSheet(
            title = "Title",
            subTitle = "SubTitle",
            primaryButtonText = "Primary Button Text",
            painter = null,
            secondaryButtonText = "Secondary Button Text",
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {},
            onDismiss = {}
        )
    }
}

/**
 * Completed state: title and description come from string resources read during composition, so
 * they follow the current locale.
 */
@Composable
fun FlashSeatsCompletedBottomSheet(
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Uses the same create-account and help-center buttons and the same external icon as the
    // in-progress sheet. Only the title and description differ.
    FlashSeatsBottomSheet(
        title = stringResource(id = R.string.orders_screen_bottom_sheet_flash_seats_title),
        subTitle = stringResource(id = R.string.orders_screen_bottom_sheet_flash_seats_description),
        primaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_create_account),
        painter = Icons.external,
        secondaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_visit_help_center),
        onPrimaryButtonClick = onPrimaryButtonClick,
        onSecondaryButtonClick = onSecondaryButtonClick,
        onDismiss = onDismiss
    )
}

@Preview(device = Devices.TABLET)
@Preview
@Composable
private fun FlashSeatsCompletedBottomSheetPreview() {
    TicketsSDKTheme {
        FlashSeatsCompletedBottomSheet(
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {},
            onDismiss = {}
        )
    }
}

/**
 * In-progress state: it differs from the completed sheet only in its title and description
 * resources.
 */
@Composable
fun FlashSeatsInProgressBottomSheet(
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    FlashSeatsBottomSheet(
        title = stringResource(id = R.string.orders_screen_bottom_sheet_whats_next),
        subTitle = stringResource(id = R.string.orders_screen_bottom_sheet_flash_seats_description_in_progress),
        primaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_create_account),
        painter = Icons.external,
        secondaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_visit_help_center),
        onPrimaryButtonClick = onPrimaryButtonClick,
        onSecondaryButtonClick = onSecondaryButtonClick,
        onDismiss = onDismiss
    )
}

@Preview(device = Devices.TABLET)
@Preview
@Composable
private fun FlashSeatsInProgressBottomSheetPreview() {
    TicketsSDKTheme {
        FlashSeatsInProgressBottomSheet(
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {},
            onDismiss = {}
        )
    }
}

/**
 * Delay notice: it has one contact-support button, with no icon and no secondary text.
 */
@Composable
fun FlashSeatsNotificationBottomSheet(
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Passes null for both painter and secondaryButtonText but still forwards
    // onSecondaryButtonClick, which keeps this signature the same as the other two variants.
    FlashSeatsBottomSheet(
        title = stringResource(id = R.string.orders_screen_bottom_sheet_ups_delayed),
        subTitle = stringResource(id = R.string.orders_screen_bottom_sheet_ups_delayed_warning),
        primaryButtonText = stringResource(id = R.string.orders_screen_bottom_sheet_contact_fan_support),
        painter = null,
        secondaryButtonText = null,
        onPrimaryButtonClick = onPrimaryButtonClick,
        onSecondaryButtonClick = onSecondaryButtonClick,
        onDismiss = onDismiss
    )
}

@Preview(device = Devices.TABLET)
@Preview
@Composable
private fun FlashSeatsNotificationBottomSheetPreview() {
    TicketsSDKTheme {
        // The empty callbacks mean nothing happens when the preview buttons are tapped.
        FlashSeatsNotificationBottomSheet(
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {},
            onDismiss = {},
        )
    }
}
