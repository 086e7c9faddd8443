/*
 * Compose state for the about screen, holding a fixed logo string and about details that start out
 * loading.
 */
package com.lanmefen.widgetFramework.ui.about

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.dataModels.VstAboutDataModel

class AboutViewState(val logo: String) : WidgetBaseStateHolder(
    isLoading = true, appConfiguration = WidgetFwkManager.appConfiguration
) {
    /**
     * Reassigning a whole new data model is what notifies Compose to recompose.
     */
    var about by mutableStateOf(VstAboutDataModel())
}
