/*
 * Callback for the by-id reservation call: reply text or error.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;


public interface KeyprByReservationIdNotifier {
    void onByReservationIdResultSuccess(String response);

    void onByReservationIdResultError();
}
