/*
 * Shows a modal bottom sheet about tracking a shipped package: a centered title, a header row with
 * an icon and label, a warning text with the tracking number inserted, and a full-width button.
 * The sheet keeps no state of its own, and the caller decides when it appears by composing it.
 * Swipe-down and outside-tap dismissals go to onDismiss, and the button goes to
 * onTrackingInfoClick. Two previews render it with a sample number and empty callbacks.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Stays on screen for as long as it is composed, so the caller must stop composing it from
 * onDismiss (and from onTrackingInfoClick, if the sheet should close on that tap).
 */
@Composable
internal fun TrackingUPSBottomSheet(
    trackingNumber: String,
    onTrackingInfoClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // No sheet state is passed, so ModalBottomSheet creates and remembers its own default state
    // for expand and hide behaviour.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = TicketsSDKTheme.colors.surfaceContainerVariant,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Centered with the ColumnScope align modifier, because the surrounding Column keeps
            // its default start alignment.
            Text(
                text = stringResource(id = R.string.orders_screen_more_info),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = TicketsSDKTheme.typography.titleMedium,
            )

            HorizontalDivider(
                modifier = Modifier.padding(top = TicketsSDKTheme.spacings.small),
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )

            Column(
                modifier = Modifier.padding(
                    start = TicketsSDKTheme.spacings.medium,
                    top = TicketsSDKTheme.spacings.xlarge,
                    end = TicketsSDKTheme.spacings.medium,
                    bottom = TicketsSDKTheme.spacings.xxxlarge
                )
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null contentDescription leaves the icon out of accessibility services, and
                    // the Text beside it labels the row.
                    Icon(
                        painter = Icons.pair,
                        contentDescription = null
                    )

                    Text(
                        text = stringResource(id = R.string.orders_screen_bottom_sheet_ups_tracking),
                        modifier = Modifier.padding(start = TicketsSDKTheme.spacings.xsmall),
                        style = TicketsSDKTheme.typography.titleMedium
                    )
                }

                // The tracking number is a format argument to the string resource, so the
                // resource's placeholder decides where it appears; the preview's "12345" is
                // inserted as is, and an empty string leaves that spot blank.
                Text(
                    text = stringResource(
                        id = R.string.orders_screen_bottom_sheet_ups_tracking_warning,
                        trackingNumber
                    ),
                    modifier = Modifier.padding(top = TicketsSDKTheme.spacings.medium),
                    style = TicketsSDKTheme.typography.bodyMedium
                )
            }

            HorizontalDivider(
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )

            // Modifier order matters here: padding comes first so the colored area is inset, clip
            // precedes background so the corners are rounded, and clickable comes last so the
            // ripple and touch area cover only the rounded button, not its padding.
            Row(
                modifier = Modifier
                    .padding(
                        start = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.medium,
                        end = TicketsSDKTheme.spacings.medium,
                        bottom = 40.dp
                    )
                    .clip(RoundedCornerShape(4.dp))
                    .background(TicketsSDKTheme.colors.primary)
                    .fillMaxWidth()
                    .clickable {
                        // Only reports the tap and does not call onDismiss, so the sheet stays
                        // open unless the caller removes it.
                        onTrackingInfoClick()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.orders_screen_bottom_sheet_ups_track_package),
                    modifier = Modifier
                        .padding(vertical = TicketsSDKTheme.spacings.small),
                    color = TicketsSDKTheme.colors.onPrimary
                )
            }
        }
    }
}

/**
 * Uses a sample tracking number and no-op callbacks, so tapping the button or dismissing does
 * nothing in the preview.
 */
@Preview
@Composable
fun TrackingUPSBottomSheetPreview() {
    TicketsSDKTheme {
        TrackingUPSBottomSheet("12345", {}, {})
    }
}

@Preview
@Composable
fun TrackingUPSBottomSheetDarkModePreview() {
    TicketsSDKTheme {
        TrackingUPSBottomSheet("12345", {}, {})
    }
}
