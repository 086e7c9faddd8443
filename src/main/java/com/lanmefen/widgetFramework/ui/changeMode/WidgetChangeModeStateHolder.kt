/*
 * Holds the change-mode list as Compose state; the ViewModel replaces modeItems with a whole new
 * list, so the screen recomposes each time.
 */
package com.lanmefen.widgetFramework.ui.changeMode

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class WidgetChangeModeStateHolder : WidgetBaseStateHolder(
    false,
    WidgetFoundationManager.appConfiguration,
) {

    var modeItems by mutableStateOf<List<WidgetModeItem>>(emptyList())
}
