/*
 * Turns a font name into a downloadable Google Fonts family with four weights, fetched through
 * DesignSystem.fontProvider. It also exposes text styles built on that family. The family is
 * created once per instance, while each style getter builds a new TextStyle on every read.
 */
package com.evdera.designSystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont

data class DsFontStyle(val fontName: String) {


    /**
     * fontName must match a Google Fonts family name for the provider request to find a font.
     */
    val googleFontName = GoogleFont(name = fontName)

    val fontFamily  = FontFamily(
        Font(googleFont = googleFontName, fontProvider = DesignSystem.fontProvider, weight = FontWeight.Normal),
        Font(googleFont = googleFontName, fontProvider = DesignSystem.fontProvider, weight = FontWeight.Medium),
        Font(googleFont = googleFontName, fontProvider = DesignSystem.fontProvider, weight = FontWeight.Bold),
        Font(googleFont = googleFontName, fontProvider = DesignSystem.fontProvider, weight = FontWeight.SemiBold),
    )

    val textStyleNormal get() = TextStyle(fontWeight = FontWeight.Normal, fontFamily = fontFamily)
    val textStyleMedium get() = TextStyle(fontWeight = FontWeight.Medium, fontFamily = fontFamily)
    val textStyleSemiBold get() = TextStyle(fontWeight = FontWeight.SemiBold, fontFamily = fontFamily)
    val textStyleBold get() = TextStyle(fontWeight = FontWeight.Bold, fontFamily = fontFamily)
    /**
     * ExtraBold is not among the four weights registered in fontFamily above.
     */
    val textStyleExtraBold get() = TextStyle(fontWeight = FontWeight.ExtraBold, fontFamily = fontFamily)
}
