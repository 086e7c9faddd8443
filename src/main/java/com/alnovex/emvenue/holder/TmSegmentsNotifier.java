/*
 * Callback for segments: the raw JSON element, or a failure.
 */
package com.alnovex.emvenue.holder;

import com.google.gson.JsonElement;

public interface TmSegmentsNotifier {
    void onSegmentsSuccess(JsonElement segments);

    void onSegmentsFailure();
}
