/*
 * Callback for a menu list request; onTraceMessageId is optional and defaults to doing nothing.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueMenuResponse;

public interface MenuListNotifier {
    void onMenuListSuccess(EmVenueMenuResponse response);

    void onMenuListFailure();

    default void onTraceMessageId(String traceIdMessage) {
    }
}
