/*
 * Defines dark and light Material 3 color schemes that share the same Blue700 accents. It also
 * provides a composable wrapper that picks one of a ColorTheme's two schemes and passes it, with
 * the shared shapes, to MaterialTheme for its content.
 */
package com.dranotix.authenticationsdk.internal.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.authenticationsdk.TMAuthentication

/**
 * Both schemes set the same four roles, so any role not named here keeps the Material 3 default
 * for that mode.
 */
val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = Blue700,
    onPrimary = Color.White,
    primaryContainer = Blue700,
    secondary = Blue700,
)

val LightColorScheme: ColorScheme = lightColorScheme(
    primary = Blue700,
    onPrimary = Color.White,
    primaryContainer = Blue700,
    secondary = Blue700,
)

@Composable
fun AuthenticationTheme(
    theme: TMAuthentication.ColorTheme = AuthenticationTheme.customColors,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme defaults to the system setting, but callers can force either scheme, and the
    // chosen scheme applies to everything inside content.
    val colorScheme = if (darkTheme) theme.darkColors else theme.lightColors
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = shapes,
        content = content,
    )
}
