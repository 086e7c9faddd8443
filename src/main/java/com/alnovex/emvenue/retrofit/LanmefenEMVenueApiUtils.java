package com.alnovex.emvenue.retrofit;

import android.content.Context;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The menu service on the VENUE domain.
 */
public class LanmefenEMVenueApiUtils {

    public LanmefenEMVenueApiUtils(Context context) {
    }

    public LanmefenEmVenueApiService getAPIService() {
        return new Retrofit.Builder()
                .baseUrl(EndPoints.getDomainFor(VzModuleType.VENUE) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LanmefenEmVenueApiService.class);
    }
}
