/*
 * Receives live stats: the stats response, each GameStats update, or a failure message.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.websocket.GameStats;

public interface EmkitLiveStatsNotifier {
    void onGameDetails(EmvenueLiveStatsResponse liveStatsResponse);

    void onStatsUpdate(GameStats gameStats);

    void onFailure(String message);
}
