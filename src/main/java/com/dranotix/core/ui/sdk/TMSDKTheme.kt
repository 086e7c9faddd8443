/*
 * Exposes the current typography, colors and spacings from composition locals, so each resolves to
 * whatever the nearest provider supplied.
 */
package com.dranotix.core.ui.sdk

import androidx.compose.runtime.Composable
import com.dranotix.core.ui.sdk.colors.TMSDKColors
import com.dranotix.core.ui.sdk.spacings.TMSDKSpacings
import com.dranotix.core.ui.sdk.typography.TMSDKTypography

object TMSDKTheme {

    /**
     * Readable only inside composable code.
     */
    val typography: TMSDKTypography
        @Composable
        get() = LocalTMSDKTypography.current

    val colors: TMSDKColors
        @Composable
        get() = LocalTMSDKColors.current

    val spacings: TMSDKSpacings
        @Composable
        get() = LocalTMSDKSpacings.current
}
