/*
 * Receives escalator data as an EmkitMapDirections object, or a failure; it has no trace-id hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.EmkitMapDirections;

public interface MapEscalatorsNotifier {
    void onMapEscalatorsFailure();

    void onMapEscalatorsSuccess(EmkitMapDirections response);
}
