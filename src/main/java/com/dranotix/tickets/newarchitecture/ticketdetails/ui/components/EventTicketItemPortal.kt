/*
 * Renders a full-width 44dp strip that shows an entry gate label in uppercase. When a wayfinding
 * color is given, the strip uses it as its background, picks white or black text depending on
 * whether it is dark, becomes clickable without a ripple, and shows an arrow icon. Without a color
 * it falls back to the theme's surface colors and is neither clickable nor shows the icon. The two
 * previews wrap it in the SDK theme and feed it the first item of a ticket.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.util.isDark
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun EventTicketItemPortal(
    entryGate: String,
    color: Color?,
    onWayFindingClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The color parameter decides the whole mode. With a color, the background stays as given and
    // only the text color is chosen, so a dark navy background gets white text. With null, theme
    // colors are used and the clickable and icon branches below are skipped as well.
    val (contentColor, backgroundColor) = color?.let { bgColor ->
        if (bgColor.isDark()) {
            Pair(Color.White, bgColor)
        } else {
            Pair(Color.Black, bgColor)
        }
    } ?: run {
        Pair(TicketsSDKTheme.colors.onSurface, TicketsSDKTheme.colors.surfaceVariant)
    }

    Row(
        modifier = modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(color = backgroundColor)
            .border(1.dp, Color.White.copy(alpha = .3f))
            .semantics { contentDescription = entryGate }
            .then(
                color?.let {
                    // The strip is clickable only when a color is present. The null indication
                    // removes the visual press feedback, and remember keeps one interaction source
                    // across recompositions.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onWayFindingClick
                    )
                } ?: Modifier),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = entryGate.uppercase(),
            modifier = Modifier,
            color = contentColor,
            style = TicketsSDKTheme.typography.headingSmall
        )
        // The arrow only appears in the same case that makes the row clickable, so it marks the
        // strip as tappable. The arrow has no description of its own, so the row's label is what
        // gets announced.
        color?.let {
            Icon(
                painter = painterResource(id = R.drawable.portal_arrow),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = contentColor
            )
        }
    }
}

@SdkPreview
@Composable
fun EventTicketItemPortalLightPreview(
    ticket: TicketUI
) {
    // The ticket needs at least one item, because first() throws NoSuchElementException on an
    // empty list.
    val ticketUIItem = ticket.ticketUIItems.first()

    TicketsSDKTheme {
        EventTicketItemPortal(
            entryGate = ticketUIItem.entryGate,
            color = ticketUIItem.wayFindingBackgroundColor,
            onWayFindingClick = {},
        )
    }
}

@SdkPreview
@Composable
fun EventTicketItemPortalDarkPreview(
    ticket: TicketUI
) {
    val ticketUIItem = ticket.ticketUIItems.first()

    TicketsSDKTheme {
        EventTicketItemPortal(
            entryGate = ticketUIItem.entryGate,
            color = ticketUIItem.wayFindingBackgroundColor,
            onWayFindingClick = {},
        )
    }
}
