/*
 * Builds a Montserrat font family from bundled font resources, plus text styles used by the theme
 * and by callers directly.
 */
package com.evdera.sports.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evdera.sports.R

/**
 * Compose picks the registered face by weight. Medium is mapped to the regular file, so Medium
 * text renders with the regular font shapes.
 */
val montserratFamily = FontFamily(
    Font(R.font.montserrat_thin, FontWeight.Thin),
    Font(R.font.montserrat_regular, FontWeight.Normal),
    Font(R.font.montserrat_regular, FontWeight.Medium),
    Font(R.font.montserrat_semi_bold, FontWeight.SemiBold),
    Font(R.font.montserrat_bold, FontWeight.Bold),
)

/**
 * Only bodyLarge is set here, so all other Material text styles keep their library defaults.
 */
val Typography = Typography(
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        fontFamily = montserratFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp,
    )
)

/**
 * This style and the two below are not part of Typography, so callers must pass them explicitly.
 */
val buttonStyle = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 12.sp,
    fontFamily = montserratFamily,
    lineHeight = 15.sp
)

val titleStyle = TextStyle(
    fontWeight = FontWeight.SemiBold,
    fontSize = 20.sp,
    fontFamily = montserratFamily,
    lineHeight = 22.sp
)

val subtitleStyle = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 12.sp,
    fontFamily = montserratFamily,
    lineHeight = 17.sp
)
