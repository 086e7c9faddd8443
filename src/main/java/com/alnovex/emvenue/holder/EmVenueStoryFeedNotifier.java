package com.alnovex.emvenue.holder;

import com.google.gson.JsonElement;

/**
 * Answers of the story feed requests; feedType names the request ("feed", "categories", or the
 * category or content type asked for), since one notifier hears several of them.
 */
public interface EmVenueStoryFeedNotifier {
    void onStoryFeedSuccess(String feedType, JsonElement feed);

    void onStoryFeedFailure(String feedType);
}
