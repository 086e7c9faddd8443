/*
 * This is a sealed set of effects: GoBack carries nothing, while the others carry the MapPoiAction
 * or, for OpenPOIWebsite, the whole MapPoi the handler acts on.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction

sealed interface PoiDetailsEffect {
    data object GoBack : PoiDetailsEffect
    class OpenDirections(val poiAction: MapPoiAction) :
        PoiDetailsEffect

    class OpenDialler(val poiAction: MapPoiAction) :
        PoiDetailsEffect

    class OpenPOIWebsite(val poi: MapPoi) : PoiDetailsEffect
    class OpenBrowser(val poiAction: MapPoiAction) :
        PoiDetailsEffect


}
