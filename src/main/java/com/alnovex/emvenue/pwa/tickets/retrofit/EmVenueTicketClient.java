package com.alnovex.emvenue.pwa.tickets.retrofit;

import com.alnovex.emvenue.tickets.retrofit.LanmefenTicketClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the ticket web checkout's services: the same client as the ticket seller's event services.
 */
public class EmVenueTicketClient {
    public static Retrofit getClient(String baseUrl) {
        return LanmefenTicketClient.getClient(baseUrl);
    }
}
