package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.dranotix.core.ui.sdk.forceDark
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

// Top bar that darkens and shows the title as the content scrolls, and swaps
// the help button for the view-tickets button once scrolling has started.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBar(
    title: String,
    subtitle: String,
    hideViewTickets: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
    showHelp: Boolean,
    onBackClick: () -> Unit,
    onViewTicketsClick: () -> Unit,
    onHelpButtonClick: () -> Unit,
    topPadding: Dp,
) {
    // Back pops this controller's stack first; onBackClick runs only when popBackStack reports
    // that nothing was popped.
    val navController = rememberNavController()
    val density = LocalDensity.current

    val expandedHeight = TopAppBarDefaults.MediumAppBarExpandedHeight

    Row(modifier = modifier
        .fillMaxWidth()
        .height(expandedHeight)
        .drawBehind {
            // Drawn before the padding, so the scrim covers the full bar height, including the top
            // inset. It goes from transparent to 40% black; for example, progress 0.5 gives 20%
            // black.
            drawRect(
                lerp(
                    Color.Transparent,
                    Color.Black.copy(alpha = 0.4f),
                    progress,
                ),
            )
        }
        .padding(top = topPadding)
        .padding(
            start = TicketsSDKTheme.spacings.medium,
            top = TicketsSDKTheme.spacings.xsmall,
            end = TicketsSDKTheme.spacings.medium,
            bottom = TicketsSDKTheme.spacings.xsmall,
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        IconButton(
            onClick = {
                if (!navController.popBackStack()) {
                    onBackClick()
                }
            },
            modifier = Modifier.size(34.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = TicketsSDKTheme.colors.forceDark().surface
                    .copy(alpha = 0.55f),
            ),
        ) {
            Icon(
                modifier = Modifier.padding(2.dp),
                painter = painterResource(id = R.drawable.ic_btn_back),
                tint = TicketsSDKTheme.colors.onSurface,
                contentDescription = null,
            )
        }

        // The title fades in twice as fast as the scrim. For example, progress 0.25 gives alpha
        // 0.5, and any progress of 0.5 or more gives full opacity.
        val scrollProgress = progress.times(2).coerceAtMost(1f)
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (scrollProgress.coerceAtMost(1f) == 0f) {
                // With no scroll, an empty weighted spacer takes the title's slot so the button
                // box stays pinned to the end.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = TicketsSDKTheme.spacings.xsmall),
                )
            } else {
                // The title and subtitle are composed only once scrollProgress is non-zero, so
                // they take no space in the resting bar.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = TicketsSDKTheme.spacings.xsmall),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        modifier = Modifier.alpha(scrollProgress),
                        text = title,
                        style = TicketsSDKTheme.typography.bodyMedium,
                        color = TicketsSDKTheme.colors.forceDark().onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(
                        modifier = Modifier.alpha(scrollProgress),
                        text = subtitle,
                        style = TicketsSDKTheme.typography.bodySmall,
                        color = TicketsSDKTheme.colors.forceDark().onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // Both buttons share one end-aligned slot. Their visibility conditions split on
            // progress == 0, so at most one is shown at a time.
            Box(contentAlignment = Alignment.CenterEnd) {
                // View tickets slides down 8dp from above as it fades in, and it never appears
                // while hideViewTickets is set.
                AnimatedVisibility(
                    visible = (progress != 0f) && !hideViewTickets,
                    enter = slideInVertically(
                        initialOffsetY = { -with(density) { 8.dp.roundToPx() } },
                    ) + fadeIn(), // Combine slide and fade for enter animation
                    exit = slideOutVertically(
                        targetOffsetY = { -with(density) { 8.dp.roundToPx() } },
                    ) + fadeOut(), // Define exit animation
                ) {
                    IconButton(
                        modifier = Modifier
                            .background(
                                color = TicketsSDKTheme.colors.primary,
                                shape = RoundedCornerShape(40),
                            )
                            .height(34.dp),
                        onClick = onViewTicketsClick,
                    ) {
                        Text(text = stringResource(R.string.view_tickets))
                    }
                }

                // Help slides up from 8dp below. With no exit transition, it disappears instantly
                // when scrolling starts, so it does not overlap the incoming view-tickets button.
                AnimatedVisibility(
                    visible = (progress == 0f) && showHelp,
                    enter = slideInVertically { with(density) { 8.dp.roundToPx() } } + fadeIn(),
                    exit = ExitTransition.None, // Define exit animation
                ) {
                    Button(
                        onClick = onHelpButtonClick,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = TicketsSDKTheme.colors.forceDark().surface
                                .copy(alpha = 0.55f),
                        ),
                    ) {
                        // The inner button gets the same callback, so taps on the icon and taps on
                        // the rest of the outer button both trigger help.
                        IconButton(
                            modifier = Modifier.size(24.dp),
                            onClick = onHelpButtonClick,
                        ) {
                            Icon(
                                modifier = Modifier.padding(0.dp),
                                painter = ColorPainter(Color.Black),
                                tint = TicketsSDKTheme.colors.forceDark().onSurface,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }
}
