/*
 * Receives places as an ArrayList of MapPlacesList, or a failure with no detail; overriding the
 * trace-id hook is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapPlacesList;
import java.util.ArrayList;

public interface MapPlacesNotifier {
    void mapPlacesFailure();

    void mapPlacesSuccess(ArrayList<MapPlacesList> response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
