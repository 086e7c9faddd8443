package com.alnovex.emvenue.pwa.tickets.retrofit;

/**
 * The ticket web checkout's services (no calls of the venue module use it yet).
 */
public interface EmVenueTicketApiService {
}
