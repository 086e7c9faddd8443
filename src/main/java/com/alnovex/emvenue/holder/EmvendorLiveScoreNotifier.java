/*
 * Callback for a live score request: the response, or a bare failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmkitLiveScoreResponse;

public interface EmvendorLiveScoreNotifier {
    void liveScoreSuccess(EmkitLiveScoreResponse liveScore);

    void liveScoreFailure();
}
