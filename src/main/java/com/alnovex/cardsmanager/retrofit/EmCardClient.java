/*
 * Builds Retrofit instances against a caller-supplied base URL, one decoding bodies with Gson and
 * one returning them as plain strings. Both use the same timeouts (one-minute connect, 60-second
 * read and write) and an interceptor built from the module version string. Each call builds a
 * fresh OkHttp client and Retrofit instance and stores it in the shared static field, so the field
 * holds whichever was built last.
 */
package com.alnovex.cardsmanager.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EmCardClient
{
    /**
     * Passed to the interceptor of every client built here, so both variants send the same module
     * tag.
     */
    private static String moduleVersion = "Cards/1.6.2-ticketing-SNAPSHOT";

    private static Retrofit retrofit;

    public static Retrofit getClient(String baseUrl)
    {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).addInterceptor(new AgentInterceptor(moduleVersion)).build();

        retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

        return retrofit;
    }

    public static Retrofit getStringClient(String baseUrl)
    {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).addInterceptor(new AgentInterceptor(moduleVersion)).build();

        retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

        return retrofit;
    }


}
