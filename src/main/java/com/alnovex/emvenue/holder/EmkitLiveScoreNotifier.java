/*
 * Receives live score data through three calls: the game's details, GameScore updates, or a
 * failure message.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.websocket.GameScore;

public interface EmkitLiveScoreNotifier {
    void gameDetails(EmkitLiveScoreResponse liveScoreResponse);

    void onLiveScoreSuccess(GameScore gameScore);

    void onLiveScoreFailure(String message);
}
