/*
 * Callback for a venue list request: the venues, or a bare failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueVenue;

import java.util.ArrayList;

public interface GetEmvenueVenueNotifier {
    void onVenuesSuccess(ArrayList<EmvenueVenue> venues);

    void onVenuesFailure();
}
