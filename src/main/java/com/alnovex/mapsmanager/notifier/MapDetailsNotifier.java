/*
 * Receives one Maps object or a failure; the trace-id hook does nothing unless an implementer
 * overrides it.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface MapDetailsNotifier {
    void mapDetailsSuccess(Maps maps);

    void mapDetailsFailure();

    default void onTraceMessageId(String traceMessageId) {
    }
}
