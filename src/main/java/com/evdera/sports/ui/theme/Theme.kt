/*
 * Picks a Material 3 colour scheme and wraps the given composable content in MaterialTheme with
 * the app Typography. If dynamicColor is on and the device runs Android 12 (API 31, S) or newer,
 * the scheme comes from the current context's dynamic colours. Otherwise darkTheme picks one of
 * the two fixed schemes built from Color.kt.
 */
package com.evdera.sports.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

private val DarkColorScheme = darkColorScheme(
    primary = primeDarkColor,
    secondary = secondaryDarkColor,
    tertiary = clientPrimaryDarkColor
)

private val LightColorScheme = lightColorScheme(
    primary = primeLightColor,
    secondary = secondaryLightColor,
    tertiary = clientPrimaryLightColor,
)

@Composable
fun CasinoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // Branch order matters: the dynamic check runs first. So on API 31 or newer with dynamicColor
    // true, darkTheme only chooses between the dynamic light and dark schemes, and the fixed
    // schemes are skipped.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
