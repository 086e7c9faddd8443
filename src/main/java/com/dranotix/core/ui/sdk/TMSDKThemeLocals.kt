package com.dranotix.core.ui.sdk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.dranotix.core.ui.sdk.colors.TMSDKColors
import com.dranotix.core.ui.sdk.colors.darkClientColorScheme
import com.dranotix.core.ui.sdk.colors.lightClientColorScheme
import com.dranotix.core.ui.sdk.spacings.TMSDKSpacings
import com.dranotix.core.ui.sdk.typography.TMSDKTypography

val LocalTMSDKColors = staticCompositionLocalOf { lightClientColorScheme(Color(0xFF024DDF)) }
val LocalTMSDKTypography = staticCompositionLocalOf { TMSDKTypography() }
val LocalTMSDKSpacings = staticCompositionLocalOf { TMSDKSpacings() }

/** Provides the colour scheme, text styles and spacings that [TMSDKTheme] reads. */
@Composable
fun TMSDKTheme(colors: TMSDKColors, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalTMSDKColors provides colors,
        LocalTMSDKTypography provides TMSDKTypography(),
        LocalTMSDKSpacings provides TMSDKSpacings(),
        content = content
    )
}

/** The same roles in the light scheme, for parts drawn on a light background whatever the theme. */
@Composable
fun TMSDKColors.forceLight(): TMSDKColors = if (isDark) lightClientColorScheme(primary) else this

/** The same roles in the dark scheme, for parts drawn on a dark background whatever the theme. */
@Composable
fun TMSDKColors.forceDark(): TMSDKColors = if (isDark) this else darkClientColorScheme(primary)

@Composable
fun TMSDKColors.forceMode(isDark: Boolean): TMSDKColors = if (isDark) forceDark() else forceLight()
