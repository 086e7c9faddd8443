/*
 * Builds the Retrofit client for VenueMapApiService: an OkHttp client with fixed timeouts and an
 * agent interceptor, Gson conversion, and a base URL looked up for the venue module.
 */
package com.alnovex.mapsmanager.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.lanmefen.utils.network.AgentInterceptor;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The map services on the VENUE domain, answering on the main thread as on a phone.
 */
public class VenueMapApiUtils {
    /**
     * Passed to the AgentInterceptor of every client built here.
     */
    private static final String moduleVersion = "Maps/1.6.2-ticketing-SNAPSHOT";

    public VenueMapApiService getAPIService() {
        // Each call builds a new OkHttpClient and Retrofit pair; connect, read and write timeouts
        // are each 60 seconds.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(moduleVersion)).build();
        // Retrofit requires the base URL to end in "/" so paths such as emkit/v2/maps/beacons
        // append to it; the callback executor affects enqueue() callbacks only, while execute()
        // still returns on the calling thread.
        return new Retrofit.Builder()
                .baseUrl(EndPoints.getDomainFor(VzModuleType.VENUE) + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(VenueMapApiService.class);
    }
}
