/*
 * Callback for an event's tag ids, or a failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventTagIds;

public interface GetEventTagsNotifier {
    void onEventTagsSuccess(EmvenueEventTagIds tags);

    void onEventTagsFailure();
}
