package com.alnovex.emvenue.tickets.retrofit;

/**
 * The ticket seller's event and price services (no calls of the venue module use it yet).
 */
public interface LanmefenTicketApiService {
}
