package com.lanmefen.widgetFoundation.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Medium text in the default family, for places outside the dynamic font family.
 */
val FontMedium = TextStyle(fontWeight = FontWeight.Medium)

/**
 * These read the config's dynamic font family, so they must be called in composition.
 */
@Composable
fun getFontNormal(): TextStyle =
    TextStyle(fontWeight = FontWeight.Normal, fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value)

@Composable
fun getFontMedium(): TextStyle =
    TextStyle(fontWeight = FontWeight.Medium, fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value)

@Composable
fun getFontBold(): TextStyle =
    TextStyle(fontWeight = FontWeight.Bold, fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value)
