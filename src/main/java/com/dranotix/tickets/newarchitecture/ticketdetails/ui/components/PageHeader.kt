/*
 * Builds the ticket details top app bar: a back button that calls onBackClick and a centered title
 * area stacking two PauseAndReverseMarquee rows, title over subtitle. Each marquee reports a
 * measured pixel distance into local state. The larger of the two is passed back to both, so they
 * share one value. Each marquee also reports whether its text is cropped at the start or end.
 * Those flags are combined to show or hide two narrow gradient strips over the edges of the title
 * area.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.em
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Both marquees get the same speedPxPerSecond (default 80f) and edgePauseMillis (default 2000), so
 * the two rows move at one pace and pause for the same time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PageHeader(
    title: String,
    subtitle: String,
    onBackClick: () -> Unit,
    speedPxPerSecond: Float = 80f,
    edgePauseMillis: Int = 2000
) {
    CenterAlignedTopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Local state to track line heights
                var titleLineHeightPx by remember { mutableIntStateOf(0) }
                // Written from the subtitle marquee's onMeasuredDistancePx callback, as the line
                // above is from the title's. A change to either one recomputes targetHeightPx.
                var subtitleLineHeightPx by remember { mutableStateOf(0) }

                // Use the larger of the two as the baseline height
                val targetHeightPx = remember(titleLineHeightPx, subtitleLineHeightPx) {
                    // Example: if the title reports 40 and the subtitle reports 24, both marquees
                    // read 40. Before either reports, both values are 0, so the shared value
                    // starts at 0.
                    maxOf(titleLineHeightPx, subtitleLineHeightPx)
                }

                // There is one start/end pair per marquee, set from its onCropChanged. They are
                // kept separate so one row clearing its flag cannot hide a fade the other row
                // still needs.
                var titleStartFade by remember { mutableStateOf(false) }
                var titleEndFade by remember { mutableStateOf(false) }
                var subtitleStartFade by remember { mutableStateOf(false) }
                var subtitleEndFade by remember { mutableStateOf(false) }

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The sharedMaxDistancePx lambda reads targetHeightPx when called, so the
                    // marquee sees the current shared value rather than one captured at creation.
                    PauseAndReverseMarquee(
                        text = title,
                        style = TicketsSDKTheme.typography.titleLarge.copy(
                            textAlign = TextAlign.Center,
                            fontStyle = FontStyle.Normal,
                            color = TicketsSDKTheme.colors.onSurface
                        ),
                        sharedMaxDistancePx = { targetHeightPx },
                        onMeasuredDistancePx = { titleLineHeightPx = it },
                        speedPxPerSecond = speedPxPerSecond,
                        edgePauseMillis = edgePauseMillis,
                        onCropChanged = { start: Boolean, end: Boolean ->
                            titleStartFade = start
                            titleEndFade = end
                        },
                    )

                    // The subtitle uses the smaller label style, secondary color and slight letter
                    // spacing, but reports into its own height and crop state.
                    PauseAndReverseMarquee(
                        text = subtitle,
                        style = TicketsSDKTheme.typography.labelMedium.copy(
                            textAlign = TextAlign.Center,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.W400,
                            letterSpacing = 0.02.em,
                            color = TicketsSDKTheme.colors.onSurfaceSecondary
                        ),
                        sharedMaxDistancePx = { targetHeightPx },
                        onMeasuredDistancePx = { subtitleLineHeightPx = it },
                        speedPxPerSecond = speedPxPerSecond,
                        edgePauseMillis = edgePauseMillis,
                        onCropChanged = { start: Boolean, end: Boolean ->
                            subtitleStartFade = start
                            subtitleEndFade = end
                        },
                    )
                }
                // The fades are ORed across both rows. Example: title cropped only at the end and
                // subtitle only at the start shows both strips.
                val fadeStart = titleStartFade || subtitleStartFade
                val fadeEnd = titleEndFade || subtitleEndFade
                // Start fade: shown while either marquee reports a start gradient
                if (fadeStart) {
                    // matchParentSize makes the strip as tall as the title area without enlarging
                    // it. wrapContentWidth(Start) followed by width(10 dp) then pins a 10 dp strip
                    // to the left edge. The gradient runs from opaque surfaceVariant, the bar's
                    // container color, to transparent, so the text appears to dissolve into the
                    // background.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .matchParentSize()
                            .wrapContentWidth(Alignment.Start)
                            .width(Dp(10f))
                            .background(
                                Brush.horizontalGradient(
                                    0f to TicketsSDKTheme.colors.surfaceVariant,
                                    0.4f to TicketsSDKTheme.colors.surfaceVariant.copy(alpha = 0.2f),
                                    1f to Color.Transparent
                                )
                            )
                    )
                }

                // This mirrors the start strip. The 0.6 stop mirrors the start strip's 0.4 stop,
                // so both edges fade over the same distance.
                if (fadeEnd) {
                    // End fade: shown while either marquee reports an end gradient
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .matchParentSize()
                            .wrapContentWidth(Alignment.End)
                            .width(Dp(10f))
                            .background(
                                Brush.horizontalGradient(
                                    0f to Color.Transparent,
                                    0.6f to TicketsSDKTheme.colors.surfaceVariant.copy(alpha = 0.2f),
                                    1f to TicketsSDKTheme.colors.surfaceVariant
                                )
                            )
                    )
                }
            }
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The auto-mirrored arrow flips direction in right-to-left layouts. The content
                // description gives screen readers a label for the otherwise text-less button.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = TicketsSDKTheme.colors.onSurface
                )
            }
        },
        actions = {},
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = TicketsSDKTheme.colors.surfaceVariant,
        )
    )
}

/**
 * This preview renders a long title and subtitle at the default speed and pause values.
 */
@Preview(showBackground = true)
@Composable
fun PageHeaderPreview() {
    // The theme wrapper is required because PageHeader reads TicketsSDKTheme.colors and
    // TicketsSDKTheme.typography.
    TicketsSDKTheme {
        PageHeader(
            title = "OneRepublic - Never Ending Dreams",
            subtitle = "Tuesday, Nov 4, 2025 · Tucson, Arizona",
            onBackClick = {}
        )
    }
}

/**
 * This preview renders a second title/subtitle pair through the same theme wrapper and default
 * parameters as the one above.
 */
@Preview(showBackground = true)
@Composable
fun PageDarkModeHeaderPreview() {
    TicketsSDKTheme {
        PageHeader(
            title = "Taylor Swift | The Eras Tour",
            subtitle = "Friday, Nov 14, 2025 - Minneapolis, Minnesota",
            onBackClick = {}
        )
    }
}
