/*
 * Receives a Maps object for a category, or a failure; it has no trace-id hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface GetCategoryNotifier {
    void onCategorySuccess(Maps maps);

    void onCategoryFailure();
}
