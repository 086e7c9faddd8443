/*
 * Receives a map's categories as an ArrayList of MapCategory, or a failure; it has no trace-id
 * hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;

public interface MapBasedCategoryNotifier {
    void onMapBasedCategorySuccess(ArrayList<MapCategory> categories);

    void onMapBasedCategoryFailure();
}
