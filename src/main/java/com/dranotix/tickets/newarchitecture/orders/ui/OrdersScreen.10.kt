package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.dranotix.core.ui.sdk.forceDark
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.error.GenericErrorScreen
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The empty theme block renders no content.
 */
@Composable
internal fun LoadingSkeletonPreview() {
    TicketsSDKTheme { }
}

/**
 * Full-screen error layout with the message centred and a header row laid over it holding back
 * and, optionally, help buttons. The caller's onBackClicked runs only when the local controller
 * has nothing to pop.
 */
@Composable
internal fun ErrorContent(
    title: String,
    subtitle: String,
    icon: Painter,
    buttonText: String?,
    onBackClicked: () -> Unit,
    onHelpButtonClick: () -> Unit,
    onTryAgainClick: () -> Unit,
    shouldShowHelpButton: Boolean,
) {
    // Created and remembered inside this composable, so it is separate from any controller the
    // caller holds.
    val navController: NavHostController = rememberNavController()

    Scaffold(
        modifier =
            Modifier
                .fillMaxSize()
                .background(TicketsSDKTheme.colors.surface),
        content = { scaffoldPadding ->
            Box(
                modifier =
                    Modifier
                        .padding(scaffoldPadding)
                        .fillMaxSize(),
            ) {
                // Placed before the header row in the Box, so the header draws on top and its
                // buttons stay tappable where the two overlap.
                GenericErrorScreen(
                    title = title,
                    subtitle = subtitle,
                    icon = icon,
                    buttonText = buttonText,
                    onTryAgainClick = onTryAgainClick,
                    modifier = Modifier.align(Alignment.Center),
                )

                // Header row containing back and help buttons
                Row(
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .padding(
                                horizontal = TicketsSDKTheme.spacings.medium,
                                vertical = TicketsSDKTheme.spacings.xxlarge,
                            ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // forceDark gives the container the dark palette's surface at 55% alpha
                    // whatever the current theme is, so the button keeps the same look in light
                    // and dark modes.
                    IconButton(
                        onClick = {
                            if (!navController.popBackStack()) {
                                onBackClicked()
                            }
                        },
                        modifier = Modifier.size(34.dp),
                        colors =
                            IconButtonDefaults.iconButtonColors(
                                containerColor =
                                    forceDark(
                                        TicketsSDKTheme.colors,
                                    ).surface.copy(alpha = 0.55f),
                            ),
                    ) {
                        // This circle uses the current theme's surface, not the forced dark one,
                        // so its colour follows the theme.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chevron_left),
                            contentDescription = "navigate back",
                            tint = forceDark(TicketsSDKTheme.colors).dynamicPrimary,
                            modifier =
                                Modifier.background(
                                    color = TicketsSDKTheme.colors.surface,
                                    shape = CircleShape,
                                ),
                        )
                    }

                    // When hidden, SpaceBetween has a single child, so the back button stays at
                    // the start edge.
                    if (shouldShowHelpButton) {
                        Button(
                            onClick = onHelpButtonClick,
                            colors =
                                ButtonDefaults.buttonColors(
                                    containerColor =
                                        forceDark(
                                            TicketsSDKTheme.colors,
                                        ).surface.copy(alpha = 0.55f),
                                ),
                            content = {
                                Text(
                                    text = "Help",
                                    modifier = Modifier.wrapContentWidth(),
                                    color =
                                        forceDark(TicketsSDKTheme.colors).dynamicPrimary,
                                    style = TicketsSDKTheme.typography.label,
                                )
                            },
                        )
                    }
                }
            }
        },
    )
}
