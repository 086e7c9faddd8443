/*
 * Callback for the active reservations call: reply text or error.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;


public interface KeyprReservationsNotifier {
    void onReservationsResultSuccess(String response);

    void onReservationsResultError();
}
