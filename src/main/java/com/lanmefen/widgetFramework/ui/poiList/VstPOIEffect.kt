/*
 * Lists the one-off effects that the POI list view model's effect flow sends to the fragment,
 * which turns each into navigation, a deep link, a reload or stopping location tracking.
 */
package com.lanmefen.widgetFramework.ui.poiList

import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.widgetFramework.models.VzMenuItem

/**
 * Being sealed lets the fragment's when list every case without an else branch.
 */
sealed interface VstPOIEffect {
    class OpenPOIDetails(val poi: MapPoi) : VstPOIEffect
    class OpenReservations(val poi: MapPoi) : VstPOIEffect
    class OpenBannerDeepLink(val item :VzMenuItem) : VstPOIEffect
    object LoadData : VstPOIEffect
    object StopTracking : VstPOIEffect
    class OpenPOIWebsite(val url: String) : VstPOIEffect
    class OpenDialler(val poiAction: MapPoiAction) : VstPOIEffect
    class OpenBrowser(val poiAction: MapPoiAction) : VstPOIEffect
}
