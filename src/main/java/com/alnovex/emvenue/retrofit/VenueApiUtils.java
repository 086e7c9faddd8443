/*
 * Selects the venue API gateway by build variant and builds Retrofit services for it. The
 * constructor reads the vz_sdk_variant string resource and rewrites the static URLs. The static
 * getters use the variant's URL only after an instance has been created; before that they use the
 * stage defaults.
 */
package com.alnovex.emvenue.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.emvenue.R;

public class VenueApiUtils {

    SharedPreferences sharedpreferences;
    private static String BASE_URL = "https://api-gateway.example/stage/";
    private static String PAY_URL = "https://api-gateway.example/";
    private static String PROXY_URL = "http://proxy-stg.example/21/api-v2/";
    private static String TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com";
    Context context;

    public VenueApiUtils(Context context) {
        this.context = context;
        // Matches exactly stage, dev or prod; any other variant string leaves the URLs from the
        // last assignment.
        switch (context.getResources().getString(R.string.vz_sdk_variant)) {
            case "stage":
                BASE_URL = "https://api-gateway.example/stage/";
                PROXY_URL = "http://proxy-stg.example/21/api-v2/";
                break;
            case "dev":
                BASE_URL = "https://api-gateway.example/qa/";
                PROXY_URL = "http://proxy-stg.example/21/api-v2/";
                break;
            case "prod":
                BASE_URL = "https://api-gateway.example/prod/";
                PROXY_URL = "https://proxy.example/16/api-v2/";
                break;
        }
    }

    public static LanmefenEmVenueApiService getAPIService() {

        return LanmefenEMVenueClient.getClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }

    public static LanmefenEmVenueApiService getAPITicketService() {

        return LanmefenEMVenueClient.getClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }

    /**
     * Same base URL as the other getters, but built through getStringClient instead of getClient.
     */
    public static LanmefenEmVenueApiService getStringAPIService() {

        return LanmefenEMVenueClient.getStringClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }

}
