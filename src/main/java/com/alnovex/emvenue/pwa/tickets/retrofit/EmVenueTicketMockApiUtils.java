/*
 * Builds the ticket mock API service: the constructor sets the shared base URL from the
 * external_ticket_server integer resource, and getAPIService passes that URL to
 * EmVenueTicketClient to create an EmVenueTicketApiService.
 */
package com.alnovex.emvenue.pwa.tickets.retrofit;

import android.content.Context;

import com.alnovex.emvenue.R;

public class EmVenueTicketMockApiUtils {

    /**
     * Static, so every instance shares one value; a resource value other than 0, 1 or 2 leaves it
     * unchanged.
     */
    private static String BASE_URL = "https://ticket-mock.example/";
    Context context;

    public EmVenueTicketMockApiUtils(Context context) {
        this.context = context;

        int serverType = context.getResources().getInteger(R.integer.external_ticket_server);
        switch (serverType) {
            case 0:
                BASE_URL = "https://ticket-mock.example/";
                break;
            case 1:
                BASE_URL = "https://ticket-mock.example/";
                break;
            case 2:
                BASE_URL = "https://ticket-mock.example/";
                break;
        }
    }

    public EmVenueTicketApiService getAPIService() {

        return EmVenueTicketClient.getClient(BASE_URL).create(EmVenueTicketApiService.class);
    }
}
