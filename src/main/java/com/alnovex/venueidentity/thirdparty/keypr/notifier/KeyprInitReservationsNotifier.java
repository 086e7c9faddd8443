/*
 * Callback for the reservation init call: reply text or error.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;


public interface KeyprInitReservationsNotifier {
    void onInitReservationsResultSuccess(String response);

    void onInitReservationsResultError();
}
