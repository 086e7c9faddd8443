/*
 * Shared text styles whose font family follows DynamicFonts, so text recomposes with the new
 * family whenever fonts() or updateFontFamily publishes one.
 */
package com.lanmefen.widgetFoundation.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Each getter collects the flow itself, so it has to be read inside a composable.
 */
val storyTitleTextStyle @Composable get() = TextStyle(color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value)
val storyDateTextStyle @Composable get() = TextStyle(color = Color.Black, fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value)
