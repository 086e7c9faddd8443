/*
 * Builds Retrofit services for the ticketing API from a base URL chosen by an integer resource.
 * The constructor sets that URL, so an instance must be built before its getters are used to apply
 * the resource's choice. The three getters build their service from the same base URL and differ
 * only in the client factory used: the plain client, the price client, or the price client with
 * cookie headers.
 */
package com.alnovex.emvenue.tickets.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.emvenue.R;

import okhttp3.Headers;

/**
 * This class provides retrofit API services.
 *
 */
public class LanmefenTicketEventApiUtils {

    /**
     * initialize retrofit base url.
     */
    private static String BASE_URL = "https://app.dranotix.com/";

    SharedPreferences sharedpreferences;

    Context context;

    /**
     * BASE_URL is static, so the value chosen here is also what every other instance's getters
     * use.
     */
    public LanmefenTicketEventApiUtils(Context context) {
        this.context = context;

        // Every known server setting points to the same ticketing host; unknown settings keep the current one
        switch (context.getResources().getInteger(R.integer.external_ticket_server)) {
            case 0:

                BASE_URL = "https://app.dranotix.com/";
                break;
            case 1:

                BASE_URL = "https://app.dranotix.com/";
                break;
            case 2:

                BASE_URL = "https://app.dranotix.com/";
                break;

            default:
                break;
        }
    }

    public LanmefenTicketApiService getAPIService() {
        return LanmefenTicketClient.getClient(BASE_URL).create(LanmefenTicketApiService.class);
    }

    public LanmefenTicketApiService getTicketAPIService() {
        return LanmefenTicketPriceClient.getClient(BASE_URL).create(LanmefenTicketApiService.class);
    }

    /**
     * The given headers go to the cookie client factory together with the current base URL, and
     * this method does not inspect them.
     */
    public LanmefenTicketApiService getTicketAPIServiceWithCookie(Headers ticket_cookie) {
        return LanmefenTicketPriceClient.getCookieClient(BASE_URL, ticket_cookie).create(LanmefenTicketApiService.class);
    }
}
