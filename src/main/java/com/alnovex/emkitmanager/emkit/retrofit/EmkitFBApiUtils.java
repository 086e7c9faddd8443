/*
 * Picks the API base URL from the emkit_server integer resource and creates the API service
 * against it.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import android.content.Context;

import com.alnovex.emkitmanager.R;

public class EmkitFBApiUtils {
    private String BASE_URL="https://emkit.vendor.example/";
    private Context context;

    public EmkitFBApiUtils(Context context) {
        this.context=context;
        // Settings 0 and 1 choose the same plain-HTTP staging host, 2 chooses the HTTPS host, and
        // any other value keeps the HTTPS default.
        switch (context.getResources().getInteger(R.integer.emkit_server)) {
            case 0:
                BASE_URL="http://emkit-stg.vendor.example/";
                break;
            case 1:
                BASE_URL="http://emkit-stg.vendor.example/";
                break;
            case 2:
                BASE_URL="https://emkit.vendor.example/";
                break;
        }
    }

    /**
     * Each call builds a new client through EmkitClient instead of reusing an earlier one.
     */
    public EmkitApiServices getAPIService() {
        return EmkitClient.getClient(BASE_URL).create(EmkitApiServices.class);
    }
}
