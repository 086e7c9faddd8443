/*
 * Callback for a POI list request: success delivers Maps, and failure carries no detail.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.Maps;

public interface GetPoiListForLocationNotifier {
    void poiListSuccess(Maps maps);

    void poiListFailure();
}
