/*
 * Receives each parsed score update from EmkitLiveScoreSocket, on the main thread.
 */
package com.alnovex.emvenue.websocket;

public interface LiveScoreListener {
    void onScoreUpdate(GameScore score);
}
