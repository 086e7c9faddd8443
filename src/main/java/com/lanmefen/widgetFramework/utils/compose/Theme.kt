/*
 * Supplies Compose text styles and a Material3 theme wrapper whose fonts follow
 * DynamicFonts.currentFontFamily. The font getters and the theme collect that flow as state, so a
 * change of family recomposes their readers with the new family. AppCustomMaterialTheme builds its
 * typography through refreshAppTypography and keeps the enclosing color scheme and shapes,
 * changing only primary to black.
 */
package com.lanmefen.widgetFramework.utils.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.compose.DynamicFonts
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

/**
 * Mutable module-internal style holder, created with a default WidgetColorConfig.
 */
internal var style: GlobalStyle = GlobalStyle(WidgetColorConfig())

val fontMedium: TextStyle
    /**
     * Builds a new 12sp medium style on each read; lifecycle-aware collection pauses while the
     * lifecycle is below started.
     */
    @Composable get() {
        val currentFontFamily by DynamicFonts.currentFontFamily.collectAsStateWithLifecycle()
        return TextStyle(
            color = VstColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily
        )
    }

val fontBold: TextStyle
    @Composable get() {
        val currentFontFamily by DynamicFonts.currentFontFamily.collectAsStateWithLifecycle()
        // Unlike the sibling getters, this style is cached per call site and rebuilt only when the
        // collected family changes.
        return remember(currentFontFamily) {
            TextStyle(
                color = VstColors.App_Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily
            )
        }
    }

val fontSemiBold: TextStyle
    @Composable get() {
        val currentFontFamily by DynamicFonts.currentFontFamily.collectAsStateWithLifecycle()
        return TextStyle(
            color = VstColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = currentFontFamily
        )
    }

val fontNormal: TextStyle
    @Composable get() {
        val currentFontFamily by DynamicFonts.currentFontFamily.collectAsStateWithLifecycle()
        return TextStyle(
            color = VstColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )
    }

val fontExtraBold: TextStyle
    @Composable get() {
        val currentFontFamily by DynamicFonts.currentFontFamily.collectAsStateWithLifecycle()
        return TextStyle(
            color = VstColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = currentFontFamily
        )
    }

/**
 * Only bodyLarge and bodySmall are set, so other slots keep Material3 defaults; a null family
 * falls back to FontFamily.Default.
 */
fun refreshAppTypography(
    colorConfig: WidgetColorConfig = WidgetFwkManager.appConfiguration.colorConfig,
    currentFontFamily: FontFamily? = null
): Typography {
    return Typography(
        // General Body
        bodyLarge = TextStyle(
            color = Color.Unspecified,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily ?: FontFamily.Default
        ),
        bodySmall = TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 8.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily ?: FontFamily.Default
        ),
    )

}

@Composable
fun AppCustomMaterialTheme(config: WidgetColorConfig? = null, content: @Composable () -> Unit) {
    // Plain collectAsState collects regardless of lifecycle; each new family rebuilds the
    // typography.
    val currentFontFamily by DynamicFonts.currentFontFamily.collectAsState()
    // Read from the enclosing theme before the MaterialTheme below replaces it.
    val colorScheme = MaterialTheme.colorScheme.copy(
        primary = VstColors.App_Black
    )

    MaterialTheme(
        colorScheme = colorScheme,
        typography = refreshAppTypography(
            config ?: WidgetFoundationManager.appConfiguration.colorConfig,
            currentFontFamily
        ),
        shapes = MaterialTheme.shapes,
        content = content
    )
}
