/*
 * Holds POI details state in Compose snapshot state, so composables that read mapPoi, timingText,
 * isOpen or showAboutUsUI recompose when these change.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.alnovex.mapsmanager.model.MapPoi
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class VstPoiDetailsViewStateHolder :
    WidgetBaseStateHolder(true, WidgetFoundationManager.appConfiguration) {
    /**
     * Starts as null, a value distinct from true and false, and callers get the MutableState
     * itself.
     */
    val showAboutUsUI: MutableState<Boolean?> = mutableStateOf<Boolean?>(null)
    var mapPoi by mutableStateOf<MapPoi?>(null)
    var timingText by mutableStateOf("")
    var isOpen by mutableStateOf(false)

}
