/*
 * Defines the SDK's colour roles and builds a light or a dark scheme from one client primary
 * colour. Only the primary roles follow that colour; every other role is a fixed value for each
 * scheme. The isDark flag tells the derived properties and the forceLight and forceDark helpers
 * which scheme an instance is. The inverse properties rebuild the opposite scheme from the same
 * primary.
 */
package com.dranotix.core.ui.sdk.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import kotlin.math.abs

/**
 * Colour roles of the SDK screens, built from the client's primary colour by
 * [lightClientColorScheme] or [darkClientColorScheme].
 */
data class TMSDKColors(
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val onPrimaryContainer: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val onSecondaryContainer: Color,
    val tertiary: Color,
    val onTertiary: Color,
    val tertiaryContainer: Color,
    val onTertiaryContainer: Color,
    val error: Color,
    val onError: Color,
    val errorContainer: Color,
    val onErrorContainer: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val onSurfaceSecondary: Color,
    val surfaceVariant: Color,
    val onSurfaceVariant: Color,
    val surfaceContainer: Color,
    val surfaceContainerVariant: Color,
    val outline: Color,
    val outlineVariant: Color,
    val info: Color,
    val onInfo: Color,
    val success: Color,
    val warning: Color,
    val onWarning: Color,
    val pageIndicatorSelected: Color,
    val pageIndicatorUnselected: Color,
    val isDark: Boolean
) {
    /** The primary and on-surface roles of the opposite scheme, for parts drawn on an inverse surface. */
    val inversePrimary: Color get() = (if (isDark) lightClientColorScheme(primary) else darkClientColorScheme(primary)).primary
    /**
     * Each read builds a whole opposite scheme to take one role: for a light scheme this gives the
     * dark onSurface, Color.White, and for a dark scheme 0xFF121212. Both builders keep primary as
     * given, so inversePrimary above equals primary.
     */
    val inverseOnSurface: Color get() = (if (isDark) lightClientColorScheme(primary) else darkClientColorScheme(primary)).onSurface

    /** The brand colour where it stands out from this scheme's surface, else the on-surface colour. */
    val dynamicPrimary: Color get() = if (abs(primary.luminance() - surface.luminance()) < 0.3f) onSurface else primary
}

/**
 * In the light scheme, primaryContainer is the primary at 12% alpha and onPrimaryContainer is the
 * primary itself, while onPrimary comes from toContrastingMonochrome. With a white primary,
 * dynamicPrimary compares luminance 1 against the white surface's 1; the difference of 0 is under
 * 0.3, so it falls back to onSurface 0xFF121212.
 */
fun lightClientColorScheme(primary: Color): TMSDKColors = TMSDKColors(
    primary = primary,
    onPrimary = primary.toContrastingMonochrome(),
    primaryContainer = primary.copy(alpha = 0.12f),
    onPrimaryContainer = primary,
    secondary = Color(0xFF262626),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFEBEBEB),
    onSecondaryContainer = Color(0xFF121212),
    tertiary = Color(0xFF646464),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFF6F6F6),
    onTertiaryContainer = Color(0xFF121212),
    error = Color(0xFFD4002A),
    onError = Color.White,
    errorContainer = Color(0xFFFDECEE),
    onErrorContainer = Color(0xFF8A001B),
    background = Color.White,
    onBackground = Color(0xFF121212),
    surface = Color.White,
    onSurface = Color(0xFF121212),
    onSurfaceSecondary = Color(0xFF646464),
    surfaceVariant = Color(0xFFF6F6F6),
    onSurfaceVariant = Color(0xFF262626),
    surfaceContainer = Color(0xFFEBEBEB),
    surfaceContainerVariant = Color(0xFFF6F6F6),
    outline = Color(0xFFBFBFBF),
    outlineVariant = Color(0xFFEBEBEB),
    info = Color(0xFF024DDF),
    onInfo = Color.White,
    success = Color(0xFF008A3E),
    warning = Color(0xFFFFB400),
    onWarning = Color(0xFF121212),
    pageIndicatorSelected = Color(0xFF121212),
    pageIndicatorUnselected = Color(0xFFBFBFBF),
    isDark = false
)

/**
 * In the dark scheme, primaryContainer uses 24% alpha and onPrimaryContainer is white instead of
 * the primary. With a black primary, luminance 0 against the 0xFF121212 surface's roughly 0.006
 * differs by less than 0.3, so dynamicPrimary falls back to the white onSurface; forceDark returns
 * such a scheme unchanged.
 */
fun darkClientColorScheme(primary: Color): TMSDKColors = TMSDKColors(
    primary = primary,
    onPrimary = primary.toContrastingMonochrome(),
    primaryContainer = primary.copy(alpha = 0.24f),
    onPrimaryContainer = Color.White,
    secondary = Color(0xFFEBEBEB),
    onSecondary = Color(0xFF121212),
    secondaryContainer = Color(0xFF262626),
    onSecondaryContainer = Color.White,
    tertiary = Color(0xFFBFBFBF),
    onTertiary = Color(0xFF121212),
    tertiaryContainer = Color(0xFF1F1F1F),
    onTertiaryContainer = Color.White,
    error = Color(0xFFFF6B81),
    onError = Color(0xFF121212),
    errorContainer = Color(0xFF3D0A13),
    onErrorContainer = Color(0xFFFFB3BF),
    background = Color(0xFF121212),
    onBackground = Color.White,
    surface = Color(0xFF121212),
    onSurface = Color.White,
    onSurfaceSecondary = Color(0xFFBFBFBF),
    surfaceVariant = Color(0xFF1F1F1F),
    onSurfaceVariant = Color(0xFFEBEBEB),
    surfaceContainer = Color(0xFF262626),
    surfaceContainerVariant = Color(0xFF1F1F1F),
    outline = Color(0xFF646464),
    outlineVariant = Color(0xFF262626),
    info = Color(0xFF6E9BFF),
    onInfo = Color(0xFF121212),
    success = Color(0xFF4CC27E),
    warning = Color(0xFFFFC940),
    onWarning = Color(0xFF121212),
    pageIndicatorSelected = Color.White,
    pageIndicatorUnselected = Color(0xFF646464),
    isDark = true
)
