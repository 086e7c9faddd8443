/*
 * Draws an alert banner in Compose whose background, icon, text colors and button colors all come
 * from a BannerStyle. Below a title row it shows an optional subtitle, description and full-width
 * button. AlertBanner decides which of these appear by checking each string for null or blank. It
 * uses the smaller bodyMedium style for the title when all three optional texts are blank. Spacing
 * and typography are read from TicketsSDKTheme, so the previews wrap each banner in it.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.alertbanners

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
internal fun AlertBanner(
    style: BannerStyle,
    title: String,
    subtitle: String? = null,
    description: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    // Only the strings are checked, not onButtonClick. With buttonText "Retry" and a null
    // callback, the title keeps titleMedium even though no button is drawn.
    val isTitleOnly = subtitle.isNullOrBlank() && description.isNullOrBlank() && buttonText.isNullOrBlank()
    val titleStyle = if (isTitleOnly) {
        TicketsSDKTheme.typography.bodyMedium
    } else {
        TicketsSDKTheme.typography.titleMedium
    }
    val iconSize = 24.dp

    Column(
        modifier = Modifier
            .background(style.backgroundColor)
            .padding(TicketsSDKTheme.spacings.medium),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // A null contentDescription makes screen readers skip the icon. Alignment.Top
            // overrides the row's vertical centering, so the icon stays at the top when the title
            // spans several lines.
            Image(
                painter = style.icon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(end = TicketsSDKTheme.spacings.small)
                    .size(iconSize),
                colorFilter = ColorFilter.tint(style.iconTint)
            )
            Text(
                text = title,
                color = style.titleColor,
                style = titleStyle
            )
        }
        // This spacer and the one before the button are always emitted, so a title-only banner
        // still has xxsmall plus small space below its title.
        Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.xxsmall))
        // The start inset equals the icon width plus the gap after it (24.dp + small), so the
        // subtitle and description line up under the title text.
        Column(
            modifier = Modifier.padding(start = iconSize+TicketsSDKTheme.spacings.small)
        ) {
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    color = style.subtitleColor,
                    style = TicketsSDKTheme.typography.bodySmall
                )
            }
            if (!description.isNullOrBlank()) {
                // The gap sits inside the description branch, so no extra space appears when the
                // description is missing.
                Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.xxsmall))
                Text(
                    text = description,
                    color = style.descriptionColor,
                    style = TicketsSDKTheme.typography.bodySmall
                )
            }
        }
        Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.small))
        // A button is drawn only when it has both non-blank text and a callback. The null check
        // also smart-casts buttonText to String for the Text below.
        if (!buttonText.isNullOrBlank() && onButtonClick != null) {
            Button(
                onClick = { onButtonClick() },
                colors = style.buttonColors,
                shape = RectangleShape,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = buttonText)
            }
        }
    }

}

@Preview
@Composable
fun PreviewErrorBanner() {
    TicketsSDKTheme {
        AlertBanner(
            style = BannerStyle.Error(),
            title = "Errors-title",
            subtitle = "Subtitle",
            description = "Description",
            buttonText = "Button",
            onButtonClick = {}
        )
    }
}

@Preview
@Composable
fun PreviewInfoBanner() {
    TicketsSDKTheme {
        AlertBanner(
            style = BannerStyle.Info(),
            title = "Notifications-title",
            subtitle = "Subtitle",
            description = "Description",
            buttonText = "Button",
            onButtonClick = {}
        )
    }
}

@Preview
@Composable
fun PreviewWarningBanner() {
    TicketsSDKTheme {
        AlertBanner(
            style = BannerStyle.Warning(),
            title = "Notifications-title",
            subtitle = "Subtitle",
            description = "Description",
            buttonText = "Button",
            onButtonClick = {}
        )
    }
}

/**
 * This preview passes a null description, which shows that section collapsing together with its
 * spacer.
 */
@Preview
@Composable
fun PreviewSuccessBanner() {
    TicketsSDKTheme {
        AlertBanner(
            style = BannerStyle.Success(),
            title = "Notifications-title",
            subtitle = "Subtitle",
            description = null,
            buttonText = "Button",
            onButtonClick = {}
        )
    }
}
