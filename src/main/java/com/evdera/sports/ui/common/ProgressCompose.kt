/*
 * Shows a loading overlay: a box filled with the given background color, centering a circular
 * spinner tinted with the client primary color from the widget framework's app configuration.
 */
package com.evdera.sports.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

@Composable
fun ProgressView(
    modifier: Modifier = Modifier,
    color: Color = Color.White
) {
    // Read once on first composition and kept across recompositions.
    val mConfig = remember { mutableStateOf(WidgetFwkManager.appConfiguration.colorConfig) }
    Box(
        modifier = modifier.background(color)
            .clickable(enabled = false, onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        // Uses the color config captured above.
        CircularProgressIndicator(color = mConfig.value.clientPrimaryColor)
    }

}
