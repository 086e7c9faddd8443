/*
 * Draws a full-screen, scrollable wayfinding overlay for one ticket: a close button, a direction
 * arrow, the entry gate in large capitals, then a translucent band holding the seat type, the
 * section, row and seat line, and a countdown bar. Every color comes from the ticket's wayfinding
 * background, which is white when absent: its darkness picks the arrow drawable, the text palette
 * through forceMode, and the countdown bar's alpha. WayFindingOverlay hands the same onDismiss to
 * the close button and to the countdown timer, so onDismiss is called by a tap on either or when
 * the timer runs out. The timer keeps its own remembered state and starts over whenever it enters
 * composition again. The preview functions build sample TicketUIItem values and render each piece
 * alone.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dranotix.core.ui.sdk.forceDark
import com.dranotix.core.ui.sdk.forceMode
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.BarcodeOrMessaging
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.util.isDark
import com.dranotix.tickets.newarchitecture.util.text.toTitleCase
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

import java.util.Locale
import kotlin.math.ceil

import kotlinx.coroutines.delay

/**
 * Lays the overlay out top to bottom inside one vertical scroll, so on short screens the band and
 * timer can be scrolled into view. It calls onDismiss only through the close button and through
 * TicketsViewCountdownTimer.
 */
@Composable
fun WayFindingOverlay(ticketUIItem: TicketUIItem, onDismiss: () -> Unit) {
    val scrollState = rememberScrollState()
    // A null wayfinding color falls back to white, and every later color choice in this function
    // reads from this one value.
    val backgroundColor = ticketUIItem.wayFindingBackgroundColor ?: Color.White
    // Handed to the countdown timer, which uses it only to pick the alpha of the bar's unfilled
    // track.
    val isLightBackground = !backgroundColor.isDark()


    // Dark backgrounds get the dark arrow drawable and all others get the light one.
    val arrowDrawable =
        if (backgroundColor?.isDark() == true) R.drawable.ic_wayfinder_arrow_dark else R.drawable.ic_wayfinder_arrow_light

    // Text and the close icon share this color: the onSurface of the palette that forceMode
    // returns for the background's darkness.
    val textColor = TicketsSDKTheme.colors.forceMode(isDark = backgroundColor.isDark()).onSurface

    // The band behind the seat details is that same palette's surface at 20% alpha, laid over the
    // overlay background.
    val surfaceColorForBxStroke =
        TicketsSDKTheme.colors.forceMode(isDark = backgroundColor.isDark()).surface.copy(0.2f)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start
    ) {
        // Padding by the safe-drawing insets keeps the button clear of system bars and display
        // cutouts, and a further 8dp is added on top.
        IconButton(
            onClick = { onDismiss() },
            modifier = Modifier
                .padding(WindowInsets.safeDrawing.asPaddingValues())
                .padding(top = 8.dp),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = textColor
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The arrow keeps its aspect ratio and is inset 40dp, the same horizontal inset as the
            // gate text and the band content.
            Image(
                painter = painterResource(arrowDrawable),
                contentDescription = "WayFinding",
                modifier = Modifier.padding(horizontal = 40.dp),
                contentScale = ContentScale.Fit,
            )
            // Kotlin's uppercase() ignores the device locale. The 58sp line height, just under the
            // 60sp font size, packs up to three gate lines tightly.
            Text(
                text = ticketUIItem.entryGate.uppercase(),
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 32.dp),
                color = textColor,
                fontSize = 60.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Left,
                lineHeight = 58.sp,
                maxLines = 3,
            )

            // The background is applied before the 140dp bottom padding, so the translucent band
            // continues 140dp below the timer.
            Box(
                modifier = Modifier.fillMaxWidth().background(surfaceColorForBxStroke)
                    .padding(bottom = 140.dp), contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Caps the seat type block at 332dp wide; TicketSeatType narrows its
                    // description line further inside this box.
                    Box(modifier = Modifier.width(332.dp), contentAlignment = Alignment.TopStart) {
                        TicketSeatType(ticketUIItem, textColor)
                    }

                    Spacer(modifier = Modifier.fillMaxWidth().height(12.dp))
                    // The divider stays black at 30% alpha whatever the background color is.
                    HorizontalDivider(
                        thickness = DividerDefaults.Thickness,
                        color = Color.Black.copy(alpha = 0.3f)
                    )
                    Spacer(modifier = Modifier.fillMaxWidth().height(12.dp))
                    TicketSeatRow(ticketUIItem, textColor)

                    Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                    // Passing onDismiss means that when the countdown ends, or its bar is tapped,
                    // the overlay is dismissed the same way the close button dismisses it.
                    TicketsViewCountdownTimer(isLightBackground, onDismiss)

                }
                // Drawn after the column, this 60x40dp block in the background color sits on top
                // of the band's top-right corner and cuts a notch out of it.
                Box(
                    modifier = Modifier
                        .size(width = 60.dp, height = 40.dp)
                        .align(Alignment.TopEnd)
                        .background(backgroundColor),
                )
            }
        }
    }
}

/**
 * Shows up to two lines: the type description in title case, then a type line. Whichever line
 * appears alone gets 14dp of top padding, and when both appear neither gets it. For example, with
 * a description present, an empty type and isGeneralAdmission false, only the description is
 * shown, padded 14dp.
 */
@Composable
fun TicketSeatType(ticketUIItem: TicketUIItem, color: Color) {
    val generalAdmissionText = stringResource(R.string.tickets_ticket_details_general_admission)
    val reservedText = stringResource(R.string.tickets_ticket_details_reserved_seat_ticket)
    // A Dp width that is applied only to the description Text.
    val modifier =
        if (ticketUIItem.isFaceValue) 228.dp else 292.dp // narrower when isFaceValue
    val hasTypeDescription = !ticketUIItem.typeDescription.isNullOrEmpty()
    val hasTypeOrGeneralAdmission =
        ticketUIItem.isGeneralAdmission || !ticketUIItem.type.isNullOrEmpty()
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        if (!ticketUIItem.typeDescription.isNullOrEmpty()) {
            Text(
                text = ticketUIItem.typeDescription.toTitleCase(),
                modifier = Modifier
                    .width(modifier)
                    .semantics {
                        // Screen readers get the ticket type as this line's description, or an
                        // empty description when type is null.
                        this.contentDescription = ticketUIItem.type ?: ""
                    }
                    .padding(top = if (hasTypeOrGeneralAdmission) 0.dp else 14.dp),
                color = color,
                style = TicketsSDKTheme.typography.titleMedium,
            )
        }

        // The elvis operator binds inside the else branch: a seatTypeString of exactly "RESERVED"
        // gives the localized reserved text; otherwise it gives type, or an empty string when type
        // is null.
        val ticketText =
            if (ticketUIItem.seatTypeString == "RESERVED") reservedText else ticketUIItem.type
                ?: ""

        // The type line needs a non-empty type, and isGeneralAdmission then overrides its text. So
        // a general admission ticket whose seatTypeString is "RESERVED" still reads general
        // admission.
        if (!ticketUIItem.type.isNullOrEmpty()) {
            // The line is held to one line, and the 60dp end padding reduces the width left for
            // it.
            Text(
                maxLines = 1,
                text = if (ticketUIItem.isGeneralAdmission) generalAdmissionText.toTitleCase() else ticketText.toTitleCase(),
                modifier = Modifier
                    .padding(top = if (hasTypeDescription) 0.dp else 14.dp)
                    .padding(end = 60.dp),
                color = color,
                style = TicketsSDKTheme.typography.titleSmall.copy(fontWeight = FontWeight.W400),
            )
        } else if (ticketUIItem.isGeneralAdmission) {
            // With no type, general admission tickets still get the line, but here the text is
            // used as is, without title casing.
            Text(
                maxLines = 1,
                text = generalAdmissionText,
                modifier = Modifier
                    .padding(top = if (hasTypeDescription) 0.dp else 14.dp)
                    .padding(end = 60.dp),
                color = color,
                style = TicketsSDKTheme.typography.titleSmall.copy(fontWeight = FontWeight.W400),
            )
        }
    }
}

/**
 * Places section, row and seat across the band. A null field is skipped entirely and SpaceBetween
 * spreads whatever remains, so with only section and seat present the two sit at opposite edges.
 */
@Composable
fun TicketSeatRow(ticketUIItem: TicketUIItem, color: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {
        ticketUIItem.section?.let {
            TicketInfoColumn(
                Alignment.Start,
                stringResource(R.string.tickets_ticket_details_section),
                it,
                color
            )
        }
        ticketUIItem.row?.let {
            TicketInfoColumn(
                Alignment.CenterHorizontally,
                stringResource(R.string.tickets_ticket_details_row),
                it,
                color
            )
        }
        ticketUIItem.seat?.let {
            TicketInfoColumn(
                Alignment.End,
                stringResource(R.string.tickets_ticket_details_seat),
                it,
                color
            )
        }
    }
}

/**
 * The alignment only lines up the label and value against each other inside this column, which is
 * as wide as the wider of the two. The column's place in the row comes from the parent's
 * arrangement.
 */
@Composable
fun TicketInfoColumn(
    columnAlignment: Alignment.Horizontal,
    label: String,
    value: String,
    color: Color
) {
    Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = columnAlignment) {
        // The explicit fontSize and lineHeight take precedence over those in headingSmall, which
        // still supplies the rest of the style.
        Text(
            text = label,
            color = color,
            fontSize = 12.sp,
            lineHeight = 18.sp,
            style = TicketsSDKTheme.typography.headingSmall,
        )
        Text(
            text = value,
            color = color,
            fontSize = 22.sp,
            lineHeight = 24.sp,
            style = TicketsSDKTheme.typography.headingSmall,
        )
    }
}

/**
 * Counts down OVERLAY_TIMER_SECONDS, filling a bar from left to right and labelling the whole
 * seconds left, then calls onFinished once the time reaches zero. A tap on the bar calls
 * onFinished at once. Both state values are remembered, so recomposition keeps the count, but
 * leaving and re-entering composition starts again from the full time.
 */
@Composable
fun TicketsViewCountdownTimer(isLightBackground: Boolean, onFinished: () -> Unit) {
    // 10f seconds times 1000 gives 10000f ms. It is a Float so that it matches the float state and
    // the progress division.
    val initialTimeMs = OVERLAY_TIMER_SECONDS * 1000
    var timeLeftMs by remember { mutableFloatStateOf(initialTimeMs) }
    var progress by remember { mutableFloatStateOf(0f) }

    val progressBarSurfaceColor = TicketsSDKTheme.colors.forceDark().surface
    // The unfilled track is the forced-dark surface at 34% alpha on dark backgrounds and at 64%
    // alpha on light ones.
    val progressBarColor =
        if (!isLightBackground) progressBarSurfaceColor.copy(alpha = 0.34f) else progressBarSurfaceColor.copy(
            alpha = 0.64f
        )

    // progress changes every 10ms, and the 100ms tween smooths the fill width so that it trails
    // the true value slightly.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 100),
        label = "ProgressBarAnimation"
    )

    // Keyed on Unit, the loop starts once each time the timer enters composition and is cancelled
    // when it leaves. If a tap leaves the timer on screen, the loop still calls onFinished again
    // when it ends.
    LaunchedEffect(Unit) {
        if (timeLeftMs > 0) {
            // Each pass removes 10ms and waits at least 10ms, so the 1000 passes take no less than
            // ten seconds and can take longer. The count tracks passes, not wall-clock time.
            delay(10L)
            while (timeLeftMs > 0) {
                timeLeftMs -= 10
                // Progress is the fraction of time elapsed: with 7500ms left it is 1 - 7500/10000
                // = 0.25, so a quarter of the bar is filled.
                progress = 1 - timeLeftMs / initialTimeMs
                // Leaving the loop here skips the final wait, so onFinished runs as soon as the
                // count reaches zero.
                if (timeLeftMs <= 0) break
                delay(10L)
            }
            onFinished()
        } else {
            // Reached only when the starting time is already zero or less, which calls onFinished
            // without any countdown.
            onFinished()
        }
    }
    // The whole 44dp bar, track included, is a tap target that ends the countdown early.
    Box(
        modifier = Modifier.fillMaxWidth().height(44.dp).clickable { onFinished() }
            .background(progressBarColor).border(1.dp, Color.White.copy(alpha = 0.3f)),
        contentAlignment = Alignment.TopStart
    ) {
        // The fill is the forced-dark surface at full alpha, and its width is the animated
        // fraction of the bar.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(animatedProgress)
                .background(TicketsSDKTheme.colors.forceDark().surface)
        )
        // Rounds up, so 9990 ms shows 10 and 990 ms shows 1. Because the value is held at one or
        // more, the label never reads 00.
        val remainingSeconds = ceil(timeLeftMs / 1000.0).toInt().coerceAtLeast(1)
        // %02d pads to two digits, so 5 seconds reads 05. Locale.ROOT keeps the digits ASCII
        // whatever the device locale is.
        Text(
            text = stringResource(
                R.string.screen_will_close_in,
                String.format(Locale.ROOT, "%02d", remainingSeconds)
            ),
            modifier = Modifier
                .align(Alignment.Center)
                .semantics {
                    // Sets a fixed description, without the seconds count, in place of the
                    // changing label text.
                    this.contentDescription = "Screen Will" + " " + "Close In"
                },
            color = Color.White,
            style = TicketsSDKTheme.typography.headingSmall,
        )
    }
}

/**
 * Builds a sample ticket from positional arguments and renders the full overlay with a set
 * background color.
 */
@Preview
@Composable
fun WayFindingOverlayPreview() {
    val ticketUIItem = TicketUIItem(
        "test id",
        0L,
        "Standard Ticket",
        "This is a standard ticket",
        null,
        "Some Venue",
        null,
        "101",
        "A",
        "1",
        "",
        "Gate 1",
        true,
        emptyList(),
        true,
        false,
        emptyList(),
        Color(0xFFFEB3B3),
        "12345",
        "1234567890",
        1.0,
        emptyList(),
        "2023-01-01",
        null,
        TmxEventTicketsResponseBody.Delivery(),
        listOf("one", "two"),
        emptyList(),
        BarcodeOrMessaging.BarCodeAvailableBeforeEvent,
        false,
        null,
        true,
    )
    TicketsSDKTheme {
        WayFindingOverlay(ticketUIItem, onDismiss = {})
    }
}

/**
 * Nearly the same sample as the previous preview but with a different background color argument,
 * so the palette chosen through isDark can be compared on a second background.
 */
@Preview
@Composable
fun TicketWayFindingViewPreview() {
    val ticketUIItem = TicketUIItem(
        "test id",
        0L,
        "Standatd Ticket",
        "This is a standard ticket",
        null,
        "Some Venue",
        null,
        "101",
        "A",
        "1",
        "",
        "Gate 1",
        true,
        emptyList(),
        true,
        false,
        emptyList(),
        Color(0xFF00549E),
        "12345",
        "1234567890",
        1.0,
        emptyList(),
        "2023-01-01",
        null,
        TmxEventTicketsResponseBody.Delivery(),
        listOf("one", "two"),
        emptyList(),
        BarcodeOrMessaging.BarCodeAvailableBeforeEvent,
        false,
        null,
        true,
    )
    TicketsSDKTheme {
        WayFindingOverlay(ticketUIItem, onDismiss = {})
    }
}

/**
 * Renders only the seat type block, with black text passed in directly.
 */
@Preview
@Composable
fun TicketSeatTypePreview() {
    val ticketUIItem = TicketUIItem(
        "test id",
        0L,
        "Standard Ticket",
        "This is a standard ticket",
        null,
        "Some Venue",
        null,
        "101",
        "A",
        "1",
        "",
        "Gate 1",
        true,
        emptyList(),
        true,
        false,
        emptyList(),
        null,
        "12345",
        "1234567890",
        1.0,
        emptyList(),
        "2023-01-01",
        null,
        TmxEventTicketsResponseBody.Delivery(),
        listOf("one", "two"),
        emptyList(),
        BarcodeOrMessaging.BarCodeAvailableBeforeEvent,
        false,
        null,
        true,
    )
    TicketsSDKTheme {
        TicketSeatType(ticketUIItem, Color.Black)
    }
}

/**
 * Renders only the section, row and seat line, with black text.
 */
@Preview
@Composable
fun TicketSeatRowPreview() {
    val ticketUIItem = TicketUIItem(
        "test id",
        0L,
        "Standard Ticket",
        "This is a standard ticket",
        null,
        "Some Venue",
        null,
        "101",
        "A",
        "1",
        "",
        "Gate 1",
        true,
        emptyList(),
        true,
        false,
        emptyList(),
        null,
        "12345",
        "1234567890",
        1.0,
        emptyList(),
        "2023-01-01",
        null,
        TmxEventTicketsResponseBody.Delivery(),
        listOf("one", "two"),
        emptyList(),
        BarcodeOrMessaging.BarCodeAvailableBeforeEvent,
        false,
        null,
        true,
    )
    TicketsSDKTheme {
        TicketSeatRow(ticketUIItem, Color.Black)
    }
}

@Preview
@Composable
fun TicketInfoColumnPreview() {
    TicketsSDKTheme {
        TicketInfoColumn(Alignment.Start, "Section", "Value", Color.Black)
    }
}

/**
 * Runs the real countdown, so an interactive preview fills the bar over at least ten seconds.
 */
@Preview
@Composable
fun TicketsViewCountdownTimerPreview() {
    TicketsSDKTheme {
        TicketsViewCountdownTimer(true, onFinished = {})
    }
}

/**
 * Read only by TicketsViewCountdownTimer. Changing it changes both how fast the bar fills and the
 * seconds shown at the start.
 */
const val OVERLAY_TIMER_SECONDS = 10f
