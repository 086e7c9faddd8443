/*
 * Callback for an events list request: the list response, or a failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventList;

public interface GetEventsListNotifier {
    void onEventsListSuccess(EmvenueEventList emvenueListResponse);

    void onEventsListFailure();
}
