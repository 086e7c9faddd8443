/*
 * Callback pair for the venue's ticketing event list, fed by VenueAPIService.getGeneralEvents.
 */
package com.alnovex.emvenue.tickets.notifier;

import com.alnovex.emvenue.tickets.EmvenueTicketEventList;

public interface EmvenueTicketEventListNotifier {
    void emvenueonEventListSuccess(EmvenueTicketEventList emvenueEventList);

    void emvenueonEventListFailure();
}
