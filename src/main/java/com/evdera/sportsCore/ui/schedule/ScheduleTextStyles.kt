/*
 * Maps each schedule text role to a font weight and size from the widget foundation fonts. Every
 * read goes through a composable getter that returns a fresh copy, so the shared base styles are
 * never changed.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold

// Text styles shared by the schedule cells; callers add the colour (and some the size).
internal val headLineTextStyle: TextStyle
    @Composable get() = fontMedium.copy(fontSize = 11.sp)
internal val dateTimeTextStyle: TextStyle
    @Composable get() = fontNormal.copy(fontSize = 13.sp)
internal val finalTextTextStyle: TextStyle
    @Composable get() = fontBold.copy(fontSize = 13.sp)
internal val resultTextTextStyle: TextStyle
    /**
     * At 20sp the result is the largest style here; every other style stays between 11 and 13sp.
     */
    @Composable get() = fontBold.copy(fontSize = 20.sp)
internal val broadcastTextStyle: TextStyle
    @Composable get() = fontNormal.copy(fontSize = 11.sp)
internal val teamNameTextStyle: TextStyle
    @Composable get() = fontSemiBold.copy(fontSize = 13.sp)
