/*
 * Reports whether a location request worked; the trace-id hook does nothing unless an implementer
 * overrides it.
 */
package com.alnovex.mapsmanager.notifier;

public interface RequestLocationNotifier {
    void onRequestLocationFailure();

    void onRequestLocationSuccess();

    default void onTraceMessageId(String traceMessageId) {
    }
}
