/*
 * Builds the header of an orders screen as a vertical stack: an event image with an optional
 * uppercased label over its lower edge, then a title block, then an optional full-width button.
 * OrdersScreenHeader composes the three private or public pieces in that order and passes each
 * piece only the values it draws. The surtitle label and the title block use the same horizontal
 * inset and inner padding, so the label sits directly above the title block. Colours, spacing and
 * type styles all come from TicketsSDKTheme, so the header must be composed inside that theme, as
 * the previews do.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dranotix.core.ui.sdk.forceDark
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Renders the header from plain values; amount is only shown as text, and onViewTicketsClick fires
 * only when the button is shown and tapped.
 */
@Composable
fun OrdersScreenHeader(
    imageUrl: String,
    surtitle: String?,
    title: String,
    subtitle: String,
    amount: Int,
    hideViewTicketsButton: Boolean,
    modifier: Modifier = Modifier,
    onViewTicketsClick: () -> Unit
) {
    Box(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The safe call keeps a null surtitle null, so HeaderImageWithSurtitle then draws the
            // image with no label.
            HeaderImageWithSurtitle(imageUrl, surtitle?.uppercase())
            // The horizontal medium padding here matches the outer padding of the surtitle label,
            // which lines the label up with the title block below it.
            Column(
                modifier = Modifier
                    .background(TicketsSDKTheme.colors.surface)
                    .padding(horizontal = TicketsSDKTheme.spacings.medium)
            ) {
                // Bottom padding is 0 because SubtitleRow adds its own medium bottom padding;
                // padding after background keeps that inset inside the coloured area.
                Column(
                    modifier = Modifier
                        .background(TicketsSDKTheme.colors.forceDark().surfaceContainer)
                        .padding(
                            start = TicketsSDKTheme.spacings.medium,
                            top = TicketsSDKTheme.spacings.xsmall,
                            end = TicketsSDKTheme.spacings.medium,
                            bottom = 0.dp
                        )
                ) {
                    Text(
                        text = title.uppercase(),
                        color = TicketsSDKTheme.colors.forceDark().onSurface,
                        style = TicketsSDKTheme.typography.displayXSmall,
                    )
                    SubtitleRow(subtitle, amount)
                }
                // When hideViewTicketsButton is true the header ends with the title block and
                // onViewTicketsClick is never wired to anything.
                if (!hideViewTicketsButton) {
                    ViewTicketsButton(onViewTicketsClick = onViewTicketsClick)
                }
            }
        }
    }
}

/**
 * Lays out the subtitle at the start edge and the icon plus formatted amount at the end edge of
 * one full-width row.
 */
@Composable
fun SubtitleRow(subtitle: String, amount: Int) {
    Row(
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = 2.dp,
                end = 0.dp,
                bottom = TicketsSDKTheme.spacings.medium
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = subtitle,
            color = TicketsSDKTheme.colors.forceDark().onSurface,
            style = TicketsSDKTheme.typography.bodySmall
        )
        // The weighted spacer takes all leftover width, pushing the icon and amount to the end
        // however short the subtitle is.
        Spacer(modifier = Modifier.weight(1f))
        // Because padding follows size, the end inset is taken from inside the 20.dp box, so the
        // drawn image is narrower than 20.dp by xxsmall.
        Image(
            painter = painterResource(id = R.drawable.pair),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = TicketsSDKTheme.spacings.xxsmall,
                    bottom = 0.dp
                ),
            colorFilter = ColorFilter.tint(TicketsSDKTheme.colors.forceDark().onSurface)
        )
        // The amount is passed as the format argument of the string resource; for example amount 2
        // is inserted into R.string.amount_string.
        Text(
            text = stringResource(id = R.string.amount_string, amount),
            style = TicketsSDKTheme.typography.labelMedium,
            color = TicketsSDKTheme.colors.forceDark().onSurface
        )
    }
}

@Composable
private fun HeaderImageWithSurtitle(imageUrl: String, surtitle: String?) {
    Box {
        // The same placeholder drawable is used while loading, on a load error and as the
        // fallback, so the image area always shows something; FillWidth scales to the full width
        // and lets the height follow the aspect ratio.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            placeholder = painterResource(id = R.drawable.tickets_placeholder_event_image),
            error = painterResource(id = R.drawable.tickets_placeholder_event_image),
            fallback = painterResource(id = R.drawable.tickets_placeholder_event_image),
            contentScale = ContentScale.FillWidth
        )
        // The label overlays the image's bottom-start corner; the first padding insets the
        // coloured box from the edges, and the second padding sits inside the background, matching
        // the title block's start, top and end padding.
        surtitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = TicketsSDKTheme.spacings.medium)
                    .background(TicketsSDKTheme.colors.forceDark().surfaceContainer)
                    .padding(
                        start = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.xsmall,
                        end = TicketsSDKTheme.spacings.medium,
                        bottom = 0.dp
                    ),
                color = TicketsSDKTheme.colors.forceDark().onSurface,
                style = TicketsSDKTheme.typography.labelMedium
            )
        }
    }
}

@Composable
private fun ViewTicketsButton(onViewTicketsClick: () -> Unit) {
    // clickable comes after fillMaxWidth and background, so the whole coloured full-width bar is
    // the tap target.
    Row(
        modifier = Modifier
            .background(TicketsSDKTheme.colors.primary)
            .fillMaxWidth()
            .clickable { onViewTicketsClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The vertical small padding on both the icon and the text sets the bar's height.
        Icon(
            painter = Icons.barcode,
            contentDescription = null,
            modifier = Modifier.padding(
                start = 0.dp,
                top = TicketsSDKTheme.spacings.small,
                end = TicketsSDKTheme.spacings.xsmall,
                bottom = TicketsSDKTheme.spacings.small
            ),
            tint = TicketsSDKTheme.colors.onPrimary
        )
        Text(
            text = stringResource(R.string.view_tickets_button_text),
            modifier = Modifier.padding(
                start = 0.dp,
                top = TicketsSDKTheme.spacings.small,
                end = 0.dp,
                bottom = TicketsSDKTheme.spacings.small
            ),
            color = TicketsSDKTheme.colors.onPrimary,
            style = TicketsSDKTheme.typography.headingSmall
        )
    }
}

/**
 * Preview with a surtitle, the button shown and a no-op click handler passed as a trailing lambda.
 */
@Preview(showBackground = true)
@Composable
fun OrdersScreenHeaderPreview() {
    TicketsSDKTheme {
        OrdersScreenHeader(
            imageUrl = "",
            surtitle = "Fri, Feb 14, 2025 - Mon, Feb 17, 2025",
            title = "OVERWATCH CHAMPIONSHIP SERIES",
            subtitle = "Etihad Stadium",
            amount = 2,
            hideViewTicketsButton = false
        )
        {

        }
    }
}

/**
 * Uses the same arguments and theme call as the preview above; nothing here changes the colour
 * mode.
 */
@Preview(showBackground = true)
@Composable
fun OrdersScreenHeaderDarkModePreview() {
    TicketsSDKTheme {
        OrdersScreenHeader(
            imageUrl = "",
            surtitle = "Fri, Feb 14, 2025 - Mon, Feb 17, 2025",
            title = "OVERWATCH CHAMPIONSHIP SERIES",
            subtitle = "Etihad Stadium",
            amount = 2,
            hideViewTicketsButton = false
        )
        { }
    }
}

/**
 * Preview with surtitle null, so the image is drawn without the overlaid label.
 */
@Preview(showBackground = true)
@Composable
fun OrdersScreenHeaderWithoutDatePreview() {
    TicketsSDKTheme {
        OrdersScreenHeader(
            imageUrl = "",
            surtitle = null,
            title = "OVERWATCH CHAMPIONSHIP SERIES",
            subtitle = "Etihad Stadium",
            amount = 2,
            modifier = Modifier,
            hideViewTicketsButton = false,
            onViewTicketsClick = {}
        )
    }
}
