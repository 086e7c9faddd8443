/*
 * Draws a full-width, 17dp-tall header strip for an event ticket, choosing its background and
 * foreground colors in a fixed order: an explicit color first, then a fixed gradient for
 * face-value tickets, then the client's primary color from the SDK singleton. Inside the strip it
 * shows at most one item: an uppercase face-value label, or else a tinted logo when useTMLogo is
 * set. The preview functions render the main flag combinations in light and dark themes.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.dranotix.core.ui.sdk.colors.toContrastingMonochrome
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
internal fun EventTicketItemHeader(color: Color?, isFaceValue: Boolean, useTMLogo: Boolean) {
    // Read on every call, though only the fallback branch below uses it.
    val primary = TicketsSDKSingleton.getClientColors().primary
    // Branch order matters: a non-null color wins over isFaceValue. For example, Color.Red with
    // isFaceValue = true gives a solid red strip that still shows the face-value label, drawn in
    // the color's monochrome counterpart.
    val (headerBackgroundBrush, headerForegroundColor) = when {
        color != null -> SolidColor(color) to color.toContrastingMonochrome()
        // The gradient runs left to right across the three stops, and the foreground is fixed to
        // white.
        isFaceValue -> Brush.horizontalGradient(
            listOf(
                Color(0xFFAC2DEE),
                Color(0xFFD0006F),
                Color(0xFFF33856)
            )
        ) to Color.White

        else -> SolidColor(primary) to TicketsSDKTheme.colors.onPrimary
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(17.dp)
            .background(headerBackgroundBrush),
        contentAlignment = Alignment.TopStart
    ) {
        // Face value is checked first, so the logo never appears on a face-value ticket; with both
        // flags false the strip stays empty.
        when {
            isFaceValue -> {
                // The resource string is uppercased before display and centered in the strip.
                Text(
                    stringResource(R.string.tickets_ticket_details_face_value_ticket).uppercase(),
                    modifier = Modifier.align(Alignment.Center),
                    style = TicketsSDKTheme.typography.labelMedium.copy(
                        fontSize = 10.sp,
                        letterSpacing = 0.3.em,
                        lineHeight = 10.sp
                    ),
                    color = headerForegroundColor,
                    maxLines = 2
                )
            }

            useTMLogo -> {
                // The null content description makes the logo decorative for accessibility; the
                // tint reuses the foreground color chosen above.
                Image(
                    painterResource(R.drawable.ic_presence_sdk_tm_logo),
                    null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .height(9.dp),
                    colorFilter = ColorFilter.tint(headerForegroundColor)
                )
            }
        }
    }
}

/**
 * Covers the fallback primary-color strip with the logo.
 */
@PreviewLightDark
@Composable
internal fun EventTicketItemHeaderDefaultPreview() {
    TicketsSDKTheme {
        EventTicketItemHeader(null, false, true)
    }
}

/**
 * Covers the fallback colors with both flags false, so the strip has no content.
 */
@PreviewLightDark
@Composable
internal fun EventTicketItemHeaderNotUseTMLogoPreview() {
    TicketsSDKTheme {
        EventTicketItemHeader(null, false, false)
    }
}

/**
 * Covers an explicit color with the logo.
 */
@PreviewLightDark
@Composable
internal fun EventTicketItemHeaderClientPreview() {
    TicketsSDKTheme {
        EventTicketItemHeader(Color.Red, false, true)
    }
}

@PreviewLightDark
@Composable
internal fun EventTicketItemHeaderWayFindingPreview() {
    TicketsSDKTheme {
        EventTicketItemHeader(Color.Green, false, true)
    }
}

/**
 * Covers the face-value gradient and label; useTMLogo is true but has no effect here.
 */
@PreviewLightDark
@Composable
internal fun EventTicketItemHeaderFaceValuePreview() {
    TicketsSDKTheme {
        EventTicketItemHeader(null, true, true)
    }
}
