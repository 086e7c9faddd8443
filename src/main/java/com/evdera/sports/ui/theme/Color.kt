/*
 * Fixed colour constants for the app's light and dark palettes. Theme.kt maps the prime, secondary
 * and client colours into its two colour schemes.
 */
package com.evdera.sports.ui.theme

import androidx.compose.ui.graphics.Color

val primeLightColor = Color(0xFFFFFFFF)
val secondaryLightColor = Color(0xFFF9F9F9)

val clientPrimaryLightColor: Color = Color(0xFF333096)

val primeDarkColor: Color = Color(0xFF000000)
val secondaryDarkColor: Color = Color(0xFF212121)
val clientPrimaryDarkColor: Color = Color(0xFFFFA300)
val disableLightColor = Color(0xFF5B5E60)
val disableDarkColor = Color(0xFFD8D8D8)
