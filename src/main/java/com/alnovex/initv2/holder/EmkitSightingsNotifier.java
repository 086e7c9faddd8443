/*
 * Sightings result as a string; trace ids are ignored by default.
 */
package com.alnovex.initv2.holder;


public interface EmkitSightingsNotifier {
    void onSuccess(String response);

    void onFailure();

    default void onTraceMessageId(String traceMessageId) {
    }
}
