/*
 * Holds the POI list screen state as Compose snapshot state, so any write recomposes the readers.
 * It starts with pull-to-refresh on and loading off, and carries the actions object the UI calls
 * back into.
 */
package com.lanmefen.widgetFramework.ui.poiList

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.alnovex.mapsmanager.model.MapPoi
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem

class VstPoiViewStateHolder(
    val actions: VstPOIsActions
) : WidgetBaseStateHolder(
    allowPullToRefresh = true,
    appConfiguration = WidgetFwkManager.appConfiguration,
    isLoading = false
) {
    /**
     * The nullable fields start non-null (empty strings, zero, an empty list), except the banner
     * item, which starts null.
     */
    var locationId: String? by mutableStateOf("")
    var categoryId: String? by mutableStateOf("")
    var sponsorBannerId: Int? by mutableStateOf(0)
    var sponsorBannerItem: VzMenuItem? by mutableStateOf(null)
    var poiList: List<MapPoi> by mutableStateOf(emptyList())
}
