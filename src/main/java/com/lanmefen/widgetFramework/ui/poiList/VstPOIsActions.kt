/*
 * Declares the callbacks that the POI list UI fires for taps on a POI, on one of its action
 * buttons, on reservations and on a banner, on top of the base actions.
 */
package com.lanmefen.widgetFramework.ui.poiList

import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.utils.base.VstBaseActions

interface VstPOIsActions : VstBaseActions {
    fun onPOIClicked(poi: MapPoi, index: Int)
    fun onPoiActionClick(poi: MapPoiAction, mapPoi: MapPoi, index: Int)
    fun onReservationsClicked(poi: MapPoi)
    fun onBannerClick(item: VzMenuItem)
}
