/*
 * Builds Retrofit instances aimed at the CARDS module domain, on an OkHttp client with one-minute
 * connect, read and write timeouts and an agent interceptor that tags every request. The two
 * factory methods differ only in their converter: scalars for plain string bodies, Gson for JSON
 * bodies mapped onto objects. Each call builds a fresh OkHttpClient and Retrofit, so nothing is
 * cached or shared between callers.
 */
package com.alnovex.emkitproximity.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * This class maintains the Retrofit clients for sending API requests.
 */
public class ApiClient
{
    /**
     * With only the scalars converter, interfaces created from this client can take and return
     * String or primitive bodies, not mapped objects.
     */
    public static Retrofit getClient()
        {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Proximity/1.6.2-ticketing-SNAPSHOT"))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EndPoints.getDomainFor(VzModuleType.CARDS) + "/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit;
    }

    public static Retrofit getGeofenceClient(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Proximity/1.6.2-ticketing-SNAPSHOT"))
                .build();
        return new Retrofit.Builder()
                .baseUrl(EndPoints.getDomainFor(VzModuleType.CARDS) + "/"
                ).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }
}
