/*
 * Receives a MapTeamStatsResponse or a failure with no detail; the trace-id hook does nothing
 * unless overridden.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;

public interface MapTeamStatsNotifier {
    void mapTeamFailure();

    void mapTeamSuccess(MapTeamStatsResponse response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
