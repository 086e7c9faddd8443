/*
 * Callback for an event query: the matching event, or a failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GetEventByQueryNotifier {
    void onSuccess(EmvenueEvents event);

    void onFailure();
}
