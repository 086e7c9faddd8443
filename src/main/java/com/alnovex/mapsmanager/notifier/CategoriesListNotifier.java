/*
 * Receives the category list as an ArrayList of MapCategory, or a failure; the trace-id hook is an
 * optional no-op.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapCategory;
import java.util.ArrayList;

public interface CategoriesListNotifier {
    void onEmkitCategoriesListFailure();

    void onEmkitCategoriesListSuccess(ArrayList<MapCategory> response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
