/*
 * Holds the Compose snapshot state for a profile widget, so composables reading rows or sponsor
 * recompose whenever a new value is assigned.
 */
package com.lanmefen.widgetFramework.ui.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.ui.profile.VstProfileRow

/**
 * Starts with isLoading true and pull-to-refresh allowed, passed to the base state holder.
 */
class VstProfileWidgetStateHolder(
    appConfiguration: AppConfiguration
) : WidgetBaseStateHolder(
    isLoading = true,
    appConfiguration = appConfiguration,
    allowPullToRefresh = true
) {
    var rows by mutableStateOf<List<VstProfileRow>>(emptyList())
    var sponsor by mutableStateOf<VzMenuItem?>(null)
}
