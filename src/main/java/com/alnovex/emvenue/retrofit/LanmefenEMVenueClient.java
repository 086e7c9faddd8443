/*
 * Each getter builds a new OkHttp client and Retrofit instance for the given base URL, so
 * instances share no connections. One reads JSON only; the other also takes plain-text bodies.
 */
package com.alnovex.emvenue.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit instances for the venue services, tagged with the venue module's version.
 */
public class LanmefenEMVenueClient {
    /**
     * Passed to the AgentInterceptor of every client built here.
     */
    private static final String moduleVersion = "Venue/1.6.2-ticketing-SNAPSHOT";

    private static OkHttpClient client() {
        // One minute equals 60 seconds, so all three timeouts have the same length.
        return new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(moduleVersion)).build();
    }

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static Retrofit getStringClient(String baseUrl) {
        // Retrofit tries converters in the order added, so String and primitive bodies are read as
        // plain text and only other types reach Gson.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
