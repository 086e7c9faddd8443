/*
 * Renders a full-screen error state: a centered column of icon, title and subtitle on the theme
 * surface color, with an optional retry bar pinned to the bottom edge. Every color, spacing and
 * text style is read from TicketsSDKTheme, so callers must compose it inside that theme, as both
 * previews do. The screen holds no state of its own. The caller supplies the texts and handles the
 * retry tap through onTryAgainClick.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.error

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * When tryAgainText is null, onTryAgainClick is never invoked, because no clickable element is
 * created.
 */
@Composable
internal fun GenericErrorScreen(
    title: String,
    subtitle: String,
    icon: Painter,
    tryAgainText: String?,
    onTryAgainClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box stacks its children, so the retry Row, declared after the Column, draws on top of it at
    // the bottom edge instead of pushing the centered content upward.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .background(TicketsSDKTheme.colors.surface)
                .padding(TicketsSDKTheme.spacings.huge),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color.Unspecified turns off Material tinting so the painter keeps its own colors,
            // and the null description marks the icon as decorative for accessibility services.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(TicketsSDKTheme.spacings.colossal),
                tint = Color.Unspecified
            )

            Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.huge))

            Text(
                text = title,
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.displayXSmall,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.small))

            Text(
                text = subtitle,
                color = TicketsSDKTheme.colors.onSurface,
                style = TicketsSDKTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        }

        // The retry button is only shown when a label is provided
        tryAgainText?.let {
            // The order of modifiers matters here. Padding comes before background and clickable,
            // so the outer margins stay transparent and do not respond to taps. Only the inset
            // primary-colored bar reacts.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = TicketsSDKTheme.spacings.medium,
                        top = TicketsSDKTheme.spacings.medium,
                        end = TicketsSDKTheme.spacings.medium,
                        bottom = TicketsSDKTheme.spacings.large
                    )
                    .fillMaxWidth()
                    .background(TicketsSDKTheme.colors.primary)
                    .clickable { onTryAgainClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label's vertical padding sets the bar's height, because the Row has no fixed
                // height of its own.
                Text(
                    modifier = Modifier.padding(vertical = TicketsSDKTheme.spacings.small),
                    text = it,
                    color = TicketsSDKTheme.colors.onPrimary,
                    style = TicketsSDKTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * Previews the variant that has a retry label, so the bottom bar is visible.
 */
@Preview
@Composable
fun GenericErrorScreenPreview() {
    TicketsSDKTheme {
        GenericErrorScreen(
            title = "Something went wrong",
            subtitle = "We encountered an unexpected error. Please try again.",
            icon = painterResource(id = R.drawable.tickets_sdk_ic_error_03),
            tryAgainText = "Try again",
            onTryAgainClick = {}
        )
    }
}

/**
 * Passing null for tryAgainText previews the layout without the bottom retry bar.
 */
@Preview
@Composable
fun GenericErrorScreen429ErrorPreview() {
    TicketsSDKTheme {
        GenericErrorScreen(
            title = "Service temporarily unavailable",
            subtitle = "Please try again later.",
            icon = painterResource(id = R.drawable.tickets_sdk_ic_error_03),
            tryAgainText = null,
            onTryAgainClick = {}
        )
    }
}
