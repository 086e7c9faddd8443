package com.dranotix.core.ui.sdk.spacings

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps of the SDK screens.
 */
data class TMSDKSpacings(
    val xxsmall: Dp = 2.dp,
    val xsmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
    val xlarge: Dp = 32.dp,
    val xxlarge: Dp = 40.dp,
    val xxxlarge: Dp = 48.dp,
    val huge: Dp = 64.dp,
    val colossal: Dp = 96.dp
)
