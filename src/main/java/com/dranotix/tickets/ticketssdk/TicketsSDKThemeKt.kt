/*
 * Wraps composable content in TMSDKTheme with a light or dark color scheme built from the client's
 * primary color. It then runs that content inside an isolated Koin context, so the content
 * resolves dependencies from the SDK's own Koin application instead of the global one.
 */
package com.dranotix.tickets.ticketssdk

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import com.dranotix.core.ui.sdk.TMSDKTheme
import com.dranotix.core.ui.sdk.colors.darkClientColorScheme
import com.dranotix.core.ui.sdk.colors.lightClientColorScheme
import com.dranotix.tickets.di.TicketsSdkKoinContext
import org.koin.compose.KoinIsolatedContext

@Composable
fun TicketsSDKTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    val isInPreview = LocalInspectionMode.current

    // In inspection mode, such as Android Studio previews, the fixed default schemes are used, so
    // previews never ask TicketsSDKSingleton for client colors.
    val colorScheme = when {
        darkTheme -> {
            if (isInPreview) DEFAULT_DARK_COLORS
            else darkClientColorScheme(TicketsSDKSingleton.getClientColors().primary)
        }

        else -> {
            if (isInPreview) DEFAULT_LIGHT_COLORS
            else lightClientColorScheme(TicketsSDKSingleton.getClientColors().primary)
        }
    }

    TMSDKTheme(
        colorScheme
    ) {
        // The isolated context sits inside the theme, so themed content and its injected
        // dependencies share one scope.
        KoinIsolatedContext(
            context = TicketsSdkKoinContext.koinApp,
        ) {
            content()
        }
    }
}

/**
 * These preview-only schemes are both derived from one fixed primary color.
 */
private val DEFAULT_LIGHT_COLORS = lightClientColorScheme(Color(0xFF024DDF))
private val DEFAULT_DARK_COLORS = darkClientColorScheme(Color(0xFF024DDF))
