/*
 * Builds a new Retrofit instance for a given base URL on each call, backed by a fresh OkHttp
 * client with the agent interceptor attached, a one-minute connect timeout and sixty-second read
 * and write timeouts.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

class EmkitClient {
    public static Retrofit getClient(String baseUrl)
    {
        AgentInterceptor agentInterceptor=new AgentInterceptor("Emkit/1.6.2-ticketing-SNAPSHOT");
        OkHttpClient okHttpClient= new OkHttpClient.Builder()
                .connectTimeout(1,TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(agentInterceptor)
                .build();
        // Retrofit asks converter factories in the order they were added, so Gson is tried before
        // the scalars converter.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
