/*
 * getCookieClient differs from getClient only by an interceptor that merges the given headers into
 * each request; each call builds new clients, so the two variants share nothing.
 */
package com.alnovex.emvenue.tickets.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for the ticket seller's price services; the cookie variant sends the given headers
 * (the seller's session cookies) with every request.
 */
public class LanmefenTicketPriceClient {
    /**
     * A new builder per call, so the interceptor added in getCookieClient never reaches a plain
     * client.
     */
    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Venue/1.6.2-ticketing-SNAPSHOT"));
    }

    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        // Retrofit takes the first converter that accepts a type: String results stay raw text,
        // and other types go through Gson.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static Retrofit getClient(String baseUrl) {
        return retrofit(baseUrl, builder().build());
    }

    public static Retrofit getCookieClient(String baseUrl, Headers headers) {
        // addAll appends, so a header the request already carries keeps its value and gains a
        // second one from the given set.
        OkHttpClient client = builder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().headers(chain.request().headers().newBuilder().addAll(headers).build()).build())).build();
        return retrofit(baseUrl, client);
    }
}
