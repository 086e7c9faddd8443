/*
 * Declares the Montserrat font family for the sports UI, mapping four bundled font files to
 * weights.
 */
package com.evdera.sportsCore.ui.config

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.lanmefen.widgetFoundationFramework.R

/**
 * A var, so other code can reassign it; Compose picks the file matching the requested weight.
 */
var coreSportsFonts = FontFamily(
    Font(R.font.montserrat_regular, FontWeight.Normal),
    Font(R.font.montserrat_bold, FontWeight.Bold),
    Font(R.font.montserrat_medium, FontWeight.Medium),
    Font(R.font.montserrat_semi_bold, FontWeight.SemiBold),
)
