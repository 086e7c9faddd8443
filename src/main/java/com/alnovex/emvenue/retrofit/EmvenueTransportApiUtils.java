/*
 * Creates the transport API service: the constructor picks the shared base URL from the
 * emkit_server integer resource, and getAPIService passes it to LanmefenEMVenueClient to build a
 * LanmefenEmVenueApiService.
 */
package com.alnovex.emvenue.retrofit;

import android.content.Context;

import com.alnovex.emvenue.R;

public class EmvenueTransportApiUtils {

    /**
     * Public and static, so the latest constructor run or outside assignment sets the URL for
     * every later getAPIService call.
     */
    public static String BASE_URL = "https://s3-us-west-2.amazonaws.com/";
    Context context;

    public EmvenueTransportApiUtils(Context context) {
        this.context = context;

        int serverType = context.getResources().getInteger(R.integer.emkit_server);
        switch (serverType) {
            case 0:
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
            case 1:
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
            case 2:
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";

                break;
        }
    }

    public LanmefenEmVenueApiService getAPIService() {
        return LanmefenEMVenueClient.getClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }
}
