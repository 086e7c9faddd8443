/*
 * Each getClient call builds a new OkHttpClient, with its own connection pool, and a new Retrofit
 * that turns response bodies into objects with Gson.
 */
package com.alnovex.emvenue.tickets.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the ticket seller's event services.
 */
public class LanmefenTicketClient {
    public static Retrofit getClient(String baseUrl) {
        // Connect, read and write each give up after one minute.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Venue/1.6.2-ticketing-SNAPSHOT")).build();
        // Retrofit rejects a base URL whose path does not end in a slash.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
