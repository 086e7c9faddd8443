/*
 * Shows a modal bottom sheet with a centered title, an icon-led UPS delayed heading with a warning
 * paragraph beneath it, and a full-width button for contacting fan support. The sheet keeps no
 * state of its own. It only reports events through two callbacks, so the caller decides when it
 * appears and disappears. Colors, typography and most spacings come from TicketsSDKTheme, which is
 * why the previews wrap the sheet in that theme.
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * onDismiss is wired to the sheet's dismiss request, such as a swipe down or a tap on the scrim.
 * The sheet stays on screen for as long as the caller keeps composing this function, so onDismiss
 * must clear the state that shows it.
 */
@Composable
internal fun DelayedUPSBottomSheet(
    onFanContactClick: () -> Unit,
    onDismiss: () -> Unit
) {

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = TicketsSDKTheme.colors.surfaceContainerVariant
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The outer Column aligns children to Start, so this align call is what centers only
            // the title.
            Text(
                text = stringResource(id = R.string.orders_screen_more_info),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.titleMedium
            )

            // The top padding separates the divider from the title, and the divider spans the full
            // sheet width.
            HorizontalDivider(
                modifier = Modifier.padding(top = TicketsSDKTheme.spacings.small),
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )

            // Horizontal padding is applied here rather than on the outer Column, so the dividers
            // above and below still reach both edges of the sheet.
            Column(
                modifier = Modifier.padding(
                    start = TicketsSDKTheme.spacings.medium,
                    top = TicketsSDKTheme.spacings.xlarge,
                    end = TicketsSDKTheme.spacings.medium,
                    bottom = TicketsSDKTheme.spacings.xxxlarge
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription marks the icon as decorative. The neighbouring
                    // text carries the meaning for accessibility services.
                    Icon(
                        painter = Icons.pair,
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.orders_screen_bottom_sheet_ups_delayed),
                        modifier = Modifier
                            .padding(start = TicketsSDKTheme.spacings.xsmall),
                        style = TicketsSDKTheme.typography.titleMedium
                    )
                }

                Text(
                    text = stringResource(id = R.string.orders_screen_bottom_sheet_ups_delayed_warning),
                    modifier = Modifier.padding(top = TicketsSDKTheme.spacings.medium),
                    style = TicketsSDKTheme.typography.bodyMedium
                )

            }

            HorizontalDivider(
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )

            // Modifier order decides the hit area. Padding comes first, so the rounded primary
            // background and the clickable region sit inside it. A tap within the 40.dp bottom
            // padding, for example, does not call onFanContactClick. Because clip comes before
            // clickable, the ripple also stays within the rounded shape.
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
                        onFanContactClick()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // onPrimary is used so the label contrasts with the primary background set on the
                // Row.
                Text(
                    text = stringResource(id = R.string.orders_screen_bottom_sheet_contact_fan_support),
                    modifier = Modifier
                        .padding(vertical = TicketsSDKTheme.spacings.small),
                    color = TicketsSDKTheme.colors.onPrimary
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
internal fun DelayedUPSBottomSheetPreview() {
    TicketsSDKTheme {
        DelayedUPSBottomSheet({}, {})
    }

}

@PreviewLightDark
@Composable
internal fun DelayedUPSBottomSheetDarkModePreview() {
    // The theme wrapper provides the colors and spacings the sheet reads, just as in the preview
    // above.
    TicketsSDKTheme {
        DelayedUPSBottomSheet({}, {})
    }
}
