/*
 * Builds Compose text styles and a Material3 theme whose font family follows
 * DynamicFonts.currentFontFamily. Each reader collects that flow with collectAsStateWithLifecycle,
 * so a font change recomposes the caller with the new family. The four style getters share black
 * 12sp text and differ only in weight. AppCustomMaterialTheme reads the same font, passes it to
 * refreshAppTypography and wraps content in MaterialTheme. Because the getters and the theme are
 * @Composable, they can only be used inside composition.
 */
package com.lanmefen.widgetFoundation.utils.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lanmefen.widgetFoundation.config.WidgetColorConfig

/**
 * Reading .value subscribes the calling composable, so a style captured once and stored outside
 * composition will not follow later font changes.
 */
val fontMedium: TextStyle
    @Composable get () {
        val currentFont = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value
        return TextStyle(
            color = WidgetColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFont
        )
    }
val fontBold: TextStyle
    @Composable get() {
        val currentFont = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value
        return TextStyle(
            color = WidgetColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFont
        )
    }
val fontSemiBold: TextStyle
    @Composable get() {
        val currentFont = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value
        return TextStyle(
            color = WidgetColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = currentFont
        )
    }
val fontNormal: TextStyle
    @Composable get() {
        val currentFont = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value
        return TextStyle(
            color = WidgetColors.App_Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFont
        )
    }


/**
 * Only bodyLarge and bodySmall are overridden, and every other Typography slot keeps the Material3
 * default. A null font falls back to FontFamily.Default. bodyLarge's Unspecified color lets the
 * surrounding content color apply. bodySmall takes mainTextColor, or black when colorConfig is
 * null.
 */
fun refreshAppTypography(
    colorConfig: WidgetColorConfig? = null,
    currentFontFamily: FontFamily? = null
) = Typography(
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        color = Color.Unspecified,
        fontFamily = currentFontFamily ?: FontFamily.Default
    ),
    bodySmall = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 8.sp,
        color = colorConfig?.mainTextColor ?: Color.Black,
        fontFamily = currentFontFamily ?: FontFamily.Default
    )
)

@Composable
fun AppCustomMaterialTheme(
    colorConfig: WidgetColorConfig? = null,
    content: @Composable () -> Unit
) {
    val currentFont = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value
    // Copying the enclosing scheme keeps the outer theme's colors, so only primary becomes opaque
    // black.
    val colorPalette = MaterialTheme.colorScheme.copy(
        primary = WidgetColors.App_Black
    )
    val typography = refreshAppTypography(colorConfig, currentFont)
    // Shapes pass through from the enclosing theme unchanged.
    MaterialTheme(
        colorScheme = colorPalette,
        typography = typography,
        shapes = MaterialTheme.shapes,
        content = content,
    )
}
