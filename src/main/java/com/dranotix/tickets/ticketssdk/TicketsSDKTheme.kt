/*
 * Exposes typography, colors and spacings as composable getters that each read straight through to
 * TMSDKTheme, so they resolve only inside a composition under that theme.
 */
package com.dranotix.tickets.ticketssdk

import androidx.compose.runtime.Composable
import com.dranotix.core.ui.sdk.TMSDKTheme
import com.dranotix.core.ui.sdk.colors.TMSDKColors
import com.dranotix.core.ui.sdk.spacings.TMSDKSpacings
import com.dranotix.core.ui.sdk.typography.TMSDKTypography

object TicketsSDKTheme {

    val typography: TMSDKTypography
        @Composable
        get() = TMSDKTheme.typography

    val colors: TMSDKColors
        @Composable
        get() = TMSDKTheme.colors

    val spacings: TMSDKSpacings
        @Composable
        get() = TMSDKTheme.spacings
}
