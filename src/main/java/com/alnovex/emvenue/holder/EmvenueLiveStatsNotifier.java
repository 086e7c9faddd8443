/*
 * Callback for a live stats request: the response, or an error message.
 */
package com.alnovex.emvenue.holder;

public interface EmvenueLiveStatsNotifier {
    void liveStatsSuccess(EmvenueLiveStatsResponse liveStatsResponse);

    void liveStatsFailure(String message);
}
