/*
 * Receives each parsed stats update from EmkitLiveStatsSocket, on the main thread.
 */
package com.alnovex.emvenue.websocket;

public interface LiveStatsListener {
    void onStatsUpdate(GameStats stats);
}
