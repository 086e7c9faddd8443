/*
 * Callback for a single venue look-up: the venue, or a failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueVenue;

public interface GetEmvenueVenuebyVenueIdNotifier {
    void onVenueSuccess(EmvenueVenue venue);

    void onVenueFailure();
}
