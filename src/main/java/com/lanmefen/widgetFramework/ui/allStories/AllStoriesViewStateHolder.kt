/*
 * Holds the all-stories screen state, which starts as loading with an empty row list.
 */
package com.lanmefen.widgetFramework.ui.allStories

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class AllStoriesViewStateHolder : WidgetBaseStateHolder(
    isLoading = true,
    appConfiguration = WidgetFoundationManager.appConfiguration,
    true
) {
    /**
     * Compose state; the view model always assigns a new list, and that assignment triggers
     * recomposition.
     */
    var rows by mutableStateOf<List<AllStoriesRow>>(emptyList())
}
