/*
 * Creates the API service for the transport host, keeping the same emkit_server switch as the
 * other utility class.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import android.content.Context;

import com.alnovex.emkitmanager.R;

public class EmkitTransportApiUtils {
    private String BASE_URL="https://s3-us-west-2.amazonaws.com/";
    private Context context;

    public EmkitTransportApiUtils(Context context) {
        this.context=context;
        // Each setting, 0, 1 or 2, assigns the same value as the default, so the base URL is the
        // same whatever the resource holds.
        switch (context.getResources().getInteger(R.integer.emkit_server)) {
            case 0:
                BASE_URL="https://s3-us-west-2.amazonaws.com/";
                break;
            case 1:
                BASE_URL="https://s3-us-west-2.amazonaws.com/";
                break;
            case 2:
                BASE_URL="https://s3-us-west-2.amazonaws.com/";
                break;
        }
    }

    /**
     * A new Retrofit client is built on each call, with the shared timeouts and converters.
     */
    public EmkitApiServices getAPIService() {
        return EmkitClient.getClient(BASE_URL).create(EmkitApiServices.class);
    }
}
