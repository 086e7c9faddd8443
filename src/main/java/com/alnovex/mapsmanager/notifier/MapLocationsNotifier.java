/*
 * Receives a MapsLocation.MapsList or a failure through generically named onSuccess and onFailure;
 * the trace-id hook is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapsLocation;

public interface MapLocationsNotifier {
    void onFailure();

    void onSuccess(MapsLocation.MapsList response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
