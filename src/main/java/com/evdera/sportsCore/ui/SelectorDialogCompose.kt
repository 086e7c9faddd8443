/*
 * Shows a wheel picker over a list of string labels, with its background and selector colours
 * chosen by the colour config's light-theme flag. When an item is picked, its index goes to the
 * caller and then a back press is dispatched to whatever hosts this content. Nested scroll interop
 * lets the wheel's scrolling work inside a View-based scrolling container.
 */
package com.evdera.sportsCore.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.ui.widgets.wheelPicker.WheelPicker
import com.lanmefen.widgetFoundation.ui.widgets.wheelPicker.WheelPickerDefaults
import com.lanmefen.widgetFoundation.utils.compose.fontNormal

@Composable
fun WheelSelectorContent(
    colorConfig: WidgetColorConfig = WidgetFoundationManager.appConfiguration.colorConfig,
    startIndex: Int = 0,
    labels: List<String>,
    onSelected: (index: Int) -> Unit = {}
){

    // Read once per composition; when no dispatcher owner is provided this is null, and a
    // selection then only calls onSelected.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The rectangle drawn behind the box is white in the light theme and a near-black grey
    // otherwise.
    Box(
        modifier = Modifier
            .drawBehind { drawRect(color = if (colorConfig.useLightTheme) Color(0xffffffff) else Color(0xff212122)) }
            .nestedScroll(rememberNestedScrollInteropConnection()),
        contentAlignment = Alignment.TopStart
    ) {

        // The picker is 30 dp narrower than the screen, so a 360 dp wide screen gives a 330 dp by
        // 200 dp wheel.
        val width = getScreenWidthInDp()
        val dialogModifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .drawBehind { colorConfig.secondaryColor }


        // The same colour fills the selector and draws its 1 dp border, so the border does not
        // stand out.
        val darkItemBackgroundColor = if (colorConfig.useLightTheme) Color(0xffF3F3F3) else Color(0xff2F2E30)

        // copy keeps every other default selector property.
        val selectorProperties = WheelPickerDefaults.selectorProperties()
            .copy(
                color = darkItemBackgroundColor,
                border = BorderStroke(1.dp, darkItemBackgroundColor)
            )

        // Report the chosen index, then close the dialog
        val onSelectedWrapper = { index:Int ->
            onSelected(index)
            onBackPressedDispatcher?.onBackPressed()
            null
        }

        // The count is labels.size, and the content lambda reads labels[index] directly, so both
        // rely on the index staying below that count.
        WheelPicker(
            modifier = dialogModifier,
            startIndex = startIndex,
            count = labels.size,
            visibleItemsCount = 5,
            size = DpSize(width - 30.dp, 200.dp),
            selectorProperties = selectorProperties,
            onSelected = onSelectedWrapper
        ) { index ->
            Text(
                labels[index],
                style = fontNormal.copy(color = colorConfig.mainTextColor)
            )
        }
    }
}
