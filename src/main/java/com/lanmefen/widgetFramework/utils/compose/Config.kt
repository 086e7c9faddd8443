/*
 * Holds the default font names and a parser that splits a font name on hyphens into a family and a
 * numeric CSS weight.
 */
package com.lanmefen.widgetFramework.utils.compose

const val defaultFontFamily = "Montserrat"
const val defaultFontFamilyRegular = "Montserrat-Regular"

// Function to extract base font name and weight
fun parseGoogleFontNameForWebview(remoteName: String): Pair<String, Int> {
    val parts = remoteName.split("-")
    val fontFamily = parts.getOrNull(0) ?: defaultFontFamily
    // Only the second segment is read and compared lowercased: "Montserrat-SemiBold" gives
    // ("Montserrat", 600), while a missing or unknown suffix gives 400.
    val fontWeight = when (parts.getOrNull(1)?.lowercase()) {
        "thin" -> 100
        "extralight" -> 200
        "light" -> 300
        "regular" -> 400
        "medium" -> 500
        "semibold" -> 600
        "bold" -> 700
        "extrabold" -> 800
        "black" -> 900
        else -> 400 // Default weight
    }
    return fontFamily to fontWeight
}
