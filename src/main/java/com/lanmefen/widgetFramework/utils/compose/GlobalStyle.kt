/*
 * Builds the widget's text styles from a WidgetColorConfig. Each style getter is composable: it
 * collects DynamicFonts.currentFontFamily with lifecycle awareness and pairs that family with a
 * fixed size, a fixed weight and the config's main text color. Because a new TextStyle is built on
 * every read, composables that use these styles pick up a new font family when that source emits.
 */
package com.lanmefen.widgetFramework.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.utils.compose.DynamicFonts

class GlobalStyle(private val colorConfig: WidgetColorConfig) {

    // Background color
    internal val backgroundColor = colorConfig.backgroundColor

    // Headline text style
    val headLineTextStyle
        /**
         * This getter must be read inside composition, because collectAsStateWithLifecycle needs a
         * composable scope and a lifecycle owner.
         */
        @Composable
        get() : TextStyle =
        TextStyle(
            fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value,
            fontSize = 14.35.sp,  // Default font size
            fontWeight = FontWeight.Bold,
            color = colorConfig.mainTextColor
        )

    val dateTimeTextStyle
        @Composable
        get() : TextStyle =
        TextStyle(
            fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value,
            fontSize = 11.sp,  // Fixed font size
            fontWeight = FontWeight.Medium,
            color = colorConfig.mainTextColor
        )

    val storyTitleTextStyle
        @Composable
        get() : TextStyle =
        TextStyle(
            fontFamily = DynamicFonts.currentFontFamily.collectAsStateWithLifecycle().value,
            fontSize = 14.sp,  // Fixed font size
            fontWeight = FontWeight.SemiBold,
            color = colorConfig.mainTextColor
        )

}
