/*
 * Callback for an event look-up by id: the event, or a failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GetEventByEventIdNotifier {
    void onEventByEventIdSuccess(EmvenueEvents emvenueEvents);

    void onEventByEventIdFailure();
}
