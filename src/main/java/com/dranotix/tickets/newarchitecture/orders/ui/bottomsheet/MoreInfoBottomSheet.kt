/*
 * Shows a modal bottom sheet with a fixed header, then an optional title row and subtitle, then up
 * to two full-width buttons, all styled from TicketsSDKTheme. Every part except the header and
 * dividers appears only when its argument is non-null. Button taps go to the optional click
 * lambdas, and dismissal goes to onDismiss. Neither button calls onDismiss, so a caller that wants
 * a tap to close the sheet must close it inside its own click handler.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Every argument except onDismiss defaults to null, and a null text hides the matching section. A
 * button is shown whenever its text is non-null, even when its click lambda is null. In that case
 * the row still takes taps but does nothing.
 */
@Composable
fun MoreInfoBottomSheet(
    title: String? = null,
    subTitle: String? = null,
    primaryButtonText: String? = null,
    primaryButtonPainter: Painter? = null,
    secondaryButtonText: String? = null,
    onPrimaryButtonClick: (() -> Unit)? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // ModalBottomSheet calls onDismissRequest when the user swipes the sheet down, taps the scrim
    // or presses back. The caller has to stop composing this function in response, because nothing
    // here hides the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = TicketsSDKTheme.colors.surfaceContainerVariant
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The header always reads from a string resource and never from title, so it appears
            // even when every optional argument is null.
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                text = stringResource(id = R.string.orders_screen_more_info),
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.titleMedium
            )

            HorizontalDivider(
                modifier = Modifier.padding(top = TicketsSDKTheme.spacings.small),
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )

            // The large bottom padding keeps the title and subtitle block apart from the divider
            // and buttons below it, even when subTitle is null.
            Column(
                modifier =
                    Modifier.padding(
                        start = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.medium,
                        end = TicketsSDKTheme.spacings.medium,
                        bottom = TicketsSDKTheme.spacings.xxxlarge
                    )
            ) {
                // The pair icon is drawn only together with a title. With a null title but a
                // non-null subTitle, the subtitle shows alone with no icon.
                if (title != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = Icons.pair,
                            contentDescription = null,
                            modifier = Modifier.padding(
                                top = TicketsSDKTheme.spacings.small,
                                end = TicketsSDKTheme.spacings.xsmall,
                                bottom = TicketsSDKTheme.spacings.small
                            )
                        )

                        Text(
                            modifier = Modifier.padding(vertical = TicketsSDKTheme.spacings.small),
                            text = title,
                            color = TicketsSDKTheme.colors.onSurface,
                            style = TicketsSDKTheme.typography.titleMedium
                        )
                    }
                }

                // The subtitle is shown independently of title and sits directly below the title
                // row, or at the top of the padded block if there is no title.
                if (subTitle != null) {
                    Text(
                        text = subTitle,
                        color = TicketsSDKTheme.colors.onSurface,
                        style = TicketsSDKTheme.typography.bodyMedium
                    )
                }
            }

            HorizontalDivider(
                thickness = 2.dp,
                color = TicketsSDKTheme.colors.surfaceVariant
            )

            // Modifier order matters here. The padding comes first, so it acts as an outer margin
            // outside the colored area. Then clip shapes both the background and the click ripple
            // to the rounded corners. Then fillMaxWidth fills what is left after the side padding.
            // If clickable came before clip, the ripple would spill past the rounded corners.
            if (primaryButtonText != null) {
                Row(
                    modifier = Modifier
                        .padding(
                            start = TicketsSDKTheme.spacings.medium,
                            top = TicketsSDKTheme.spacings.medium,
                            end = TicketsSDKTheme.spacings.medium
                        )
                        .clip(RoundedCornerShape(4.dp))
                        .background(TicketsSDKTheme.colors.primary)
                        .fillMaxWidth()
                        .clickable { onPrimaryButtonClick?.invoke() },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The end padding spaces the label from the optional trailing icon. When there
                    // is no icon, it only shifts the centered label slightly left.
                    Text(
                        modifier = Modifier.padding(
                            top = TicketsSDKTheme.spacings.small,
                            end = TicketsSDKTheme.spacings.xsmall,
                            bottom = TicketsSDKTheme.spacings.small
                        ),
                        text = primaryButtonText,
                        color = TicketsSDKTheme.colors.onPrimary,
                    )

                    // The icon is drawn after the label, so it trails the text, and it uses the
                    // same onPrimary tint as the label to match the filled background.
                    if (primaryButtonPainter != null) {
                        Icon(
                            painter = primaryButtonPainter,
                            contentDescription = null,
                            modifier = Modifier.padding(
                                top = TicketsSDKTheme.spacings.small,
                                end = TicketsSDKTheme.spacings.xsmall,
                                bottom = TicketsSDKTheme.spacings.small
                            ),
                            tint = TicketsSDKTheme.colors.onPrimary
                        )
                    }
                }
            }

            // This button follows the same modifier order as the primary button, but with a
            // smaller top gap. It takes its background, border and text colors from forceLight()
            // instead of straight from TicketsSDKTheme.colors. Its border is drawn after the clip,
            // so it follows the rounded shape.
            if (secondaryButtonText != null) {
                Row(
                    modifier = Modifier
                        .padding(
                            start = TicketsSDKTheme.spacings.medium,
                            top = TicketsSDKTheme.spacings.xsmall,
                            end = TicketsSDKTheme.spacings.medium
                        )
                        .clip(RoundedCornerShape(4.dp))
                        .background(TicketsSDKTheme.colors.forceLight().surface)
                        .border(1.dp, TicketsSDKTheme.colors.forceLight().secondary)
                        .fillMaxWidth()
                        .clickable { onSecondaryButtonClick?.invoke() },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(vertical = TicketsSDKTheme.spacings.small),
                        text = secondaryButtonText,
                        color = TicketsSDKTheme.colors.forceLight().onSurface
                    )
                }
            }

            // This fixed gap below the last button keeps it clear of the sheet's bottom edge
            // whatever button combination is shown.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * This preview passes every optional argument so that all sections and both buttons render. The
 * click lambdas are left null, so taps do nothing.
 */
@Preview
@Composable
fun MoreInfoBottomSheetPreview() {
    TicketsSDKTheme {
        MoreInfoBottomSheet(
            title = "Section 202",
            subTitle = "This entry pass does not have seating, so locate the signage for this section in the venue.",
            primaryButtonText = "Go to your tickets",
            primaryButtonPainter = Icons.chevronRight,
            secondaryButtonText = "Got it",
            onDismiss = {}
        )
    }
}

/**
 * This preview uses the same arguments and the same TicketsSDKTheme wrapper as the one above,
 * including a chevron painter for the primary button's trailing icon.
 */
@Preview
@Composable
fun MoreInfoBottomSheetDarkModePreview() {
    TicketsSDKTheme {
        MoreInfoBottomSheet(
            title = "Section 202",
            subTitle = "This entry pass does not have seating, so locate the signage for this section in the venue.",
            primaryButtonText = "Go to your tickets",
            primaryButtonPainter = Icons.chevronRight,
            secondaryButtonText = "Got it",
            onDismiss = {}
        )
    }
}
