package com.alnovex.emvenue.tickets.plugin.notifier;

/**
 * Events handed over as the JSON text of an event list.
 */
public interface EmvenueEventListNotifier {
    void emvenueonEventListSuccess(String response);

    void emvenueonEventListFailure();
}
