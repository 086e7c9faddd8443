/*
 * Draws an informational banner on the theme's info background: a row holding an icon and a title,
 * a description indented to sit under the title, and a full-width rectangular button. All colors,
 * spacings and type styles are read from TicketsSDKTheme. A click on the button hands the nullable
 * link back to the caller's callback only when a link is present, so navigation stays with the
 * caller.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.venuesuppression

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The caller owns navigation and the banner only reports the link. With a null buttonLink the
 * button still shows and stays clickable, but a click does nothing.
 */
@Composable
internal fun VenueSuppressionBanner(
    buttonLink: String?,
    onGoToPartnerAppClicked: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(TicketsSDKTheme.colors.info)
            .padding(TicketsSDKTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Aligning the icon to Top overrides the Row's centered alignment, so the icon stays
            // level with the first line of a title that wraps. Its 24.dp size plus the small end
            // padding is the width the description indent below repeats.
            Image(
                painter = Icons.mobileTicket,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(end = TicketsSDKTheme.spacings.small)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(TicketsSDKTheme.colors.onPrimary)
            )
            Text(
                text = stringResource(R.string.orders_screen_suppression_title),
                style = TicketsSDKTheme.typography.labelMedium,
                color = TicketsSDKTheme.colors.onInfo
            )
        }

        Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.xxsmall))

        // Indent the description so it lines up with the title next to the icon
        Column(
            modifier = Modifier.padding(
                start = 24.dp + TicketsSDKTheme.spacings.small
            )
        ) {
            Text(
                text = stringResource(R.string.orders_screen_suppression_description),
                style = TicketsSDKTheme.typography.labelSmall,
                color = TicketsSDKTheme.colors.onInfo
            )
        }

        Spacer(modifier = Modifier.height(TicketsSDKTheme.spacings.small))

        // Both button colors come from forceLight() on the theme colors, not from the colors used
        // by the rest of the banner.
        val colors = ButtonDefaults.buttonColors(
            containerColor = TicketsSDKTheme.colors.forceLight().onPrimaryContainer,
            contentColor = TicketsSDKTheme.colors.forceLight().onSurface
        )

        // Keying remember on both inputs keeps the same lambda across recompositions until the
        // link or the callback changes. Dropping a key could leave the lambda holding an old link.
        val onClickButton = remember(buttonLink, onGoToPartnerAppClicked) {
            {
                // A null link is ignored here rather than passed on, so the callback only ever
                // receives a non-null value.
                if (buttonLink != null) {
                    onGoToPartnerAppClicked(buttonLink)
                }
            }
        }

        Button(
            onClick = onClickButton,
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            colors = colors,
            content = {
            }
        )
    }
}

/**
 * Passing a null link and a no-op callback renders the full layout, but a click on the button has
 * no effect.
 */
@Composable
fun PreviewVenueSuppressionBanner() {
    TicketsSDKTheme {
        VenueSuppressionBanner(
            buttonLink = null,
            onGoToPartnerAppClicked = {}
        )
    }
}
