/*
 * Draws a row with a localized label followed by a tinted arrow laid over a filled circle. All
 * colors come from one color configuration, which defaults to the app-wide one held by
 * WidgetFoundationManager.
 */
package com.lanmefen.widgetFoundation.ui.widgets.viewAllButton

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.rememberAsyncImagePainter

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundationFramework.R

@Composable
fun ViewAllButton(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig = WidgetFoundationManager.appConfiguration.colorConfig
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = stringResource(R.string.vst_view_all),
            style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp)
        )
        // Box stacks children in order, so the circle is drawn first and the arrow on top, both
        // centered.
        Box(modifier = Modifier.padding(start = 2.dp), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .size(19.dp)
                    .clip(CircleShape)
                    .drawBehind {
                        drawRect(colorConfig.clientPrimaryColor)
                    }
            )
            // At 26 dp the image is larger than the circle, so the Box takes its size and the
            // circle sits centered within it; the 1.5 dp start padding shifts the arrow right.
            Image(
                painter = rememberAsyncImagePainter(R.drawable.vst_view_all_arrow_black),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .padding(start = 1.5.dp),
                colorFilter = ColorFilter.tint(colorConfig.mainTextColorInverted)
            )
        }
    }
}
