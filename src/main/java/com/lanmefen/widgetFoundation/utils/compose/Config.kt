/*
 * Maps a hyphenated Google font name to a family name and a numeric weight, and keeps the default
 * Montserrat names and a font family read once from DynamicFonts.
 */
package com.lanmefen.widgetFoundation.utils.compose

import androidx.compose.ui.text.font.FontFamily

const val defaultFontFamily = "Montserrat"
const val defaultFontFamilyRegular = "Montserrat-Regular"

var fonts: FontFamily = DynamicFonts.currentFontFamily.value

/**
 * Splits on hyphens, so "Roboto-Bold" gives ("Roboto", 700); a missing or unknown weight token
 * gives 400.
 */
fun parseGoogleFontNameForWebview(remoteName: String): Pair<String, Int> {
    val parts = remoteName.split("-")
    val fontName = parts.getOrNull(0) ?: defaultFontFamily
    val weight = when (parts.getOrNull(1)?.lowercase()) {
        "thin"       -> 100
        "extralight" -> 200
        "light"      -> 300
        "regular"    -> 400
        "medium"     -> 500
        "semibold"   -> 600
        "bold"       -> 700
        "extrabold"  -> 800
        "black"      -> 900
        else         -> 400
    }
    return Pair(fontName, weight)
}
