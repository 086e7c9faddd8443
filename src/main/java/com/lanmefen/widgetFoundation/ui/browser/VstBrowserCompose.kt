/*
 * Draws a browser-style bottom bar: a thin divider above a row holding back and forward arrow
 * buttons, all colored from a WidgetColorConfig. BrowserBottomNavigationBar turns canGoBack and
 * canGoForward into each NavigationIcon's disabled state and passes the callbacks straight
 * through. NavigationIcon loads a drawable through Coil, tints it with the main text color, and
 * dims it and blocks taps when disabled.
 */
package com.lanmefen.widgetFoundation.ui.browser

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundationFramework.R

/**
 * The caller owns the navigation state; this bar keeps no history and only mirrors the two flags
 * and forwards taps.
 */
@Composable
fun BrowserBottomNavigationBar(
    modifier: Modifier,
    canGoBack: Boolean,
    canGoForward: Boolean,
    goBack: () -> Unit,
    goForward: () -> Unit,
    colorConfig: WidgetColorConfig,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp),
            color = colorConfig.backgroundColor
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .drawBehind {
                    // drawBehind comes before padding in the chain, so the fill covers the full
                    // 62dp height, including the 8dp top padding.
                    drawRect(color = colorConfig.secondaryColor)
                }
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The 20dp end padding here plus the 20dp start padding on the forward icon leave a
            // 40dp gap between the two centered icons.
            NavigationIcon(
                modifier = Modifier.padding(end = 20.dp),
                resId = R.drawable.vst_ic_arrow_ios_back,
                colorConfig = colorConfig,
                isDisabled = !canGoBack,
                onClick = goBack
            )
            NavigationIcon(
                modifier = Modifier.padding(start = 20.dp),
                resId = R.drawable.vst_ic_arrow_forward_ios,
                colorConfig = colorConfig,
                isDisabled = !canGoForward,
                onClick = goForward
            )
        }
    }
}

@Composable
private fun NavigationIcon(
    modifier: Modifier,
    resId: Int,
    rotateDegrees: Float = 0f,
    colorConfig: WidgetColorConfig,
    isDisabled: Boolean = false,
    onClick: () -> Unit
) {
    // Width 25dp with aspectRatio 1f gives a 25x25dp icon; disabled icons are tinted at alpha 0.3
    // and have clicks turned off through enabled = !isDisabled.
    Image(
        painter = rememberAsyncImagePainter(model = resId),
        contentDescription = null,
        modifier = modifier
            .width(25.dp)
            .aspectRatio(1f)
            .graphicsLayer {
                // rotationY turns the icon about its vertical axis, so a value of 180f would
                // mirror it left to right.
                rotationY = rotateDegrees
            }
            .clickable(
                interactionSource = remember {
                    // Paired with indication = null, taps show no ripple or press effect.
                    MutableInteractionSource()
                },
                indication = null,
                enabled = !isDisabled,
            ) { onClick() },
        colorFilter = ColorFilter.tint(
            colorConfig.mainTextColor.copy(alpha = if (isDisabled) 0.3f else 1.0f)
        )
    )
}
