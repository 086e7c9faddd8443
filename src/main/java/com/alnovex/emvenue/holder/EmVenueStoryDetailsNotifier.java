package com.alnovex.emvenue.holder;

import com.google.gson.JsonObject;

/**
 * Answer of a story look-up by id: the story as the venue framework sends it.
 */
public interface EmVenueStoryDetailsNotifier {
    void onStoryDetailsSuccess(JsonObject story);

    void onStoryDetailsFailure();
}
