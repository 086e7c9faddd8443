/*
 * Same shape as GetEventsListNotifier, with distinct method names for the V1 list.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventList;

public interface GetEventsListV1Notifier {
    void onEventsListV1Success(EmvenueEventList emvenueListResponse);

    void onEventsListV1Failure();
}
