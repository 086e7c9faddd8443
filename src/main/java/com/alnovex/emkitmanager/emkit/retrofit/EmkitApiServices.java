/*
 * Retrofit declarations of two GET requests that both answer raw strings: a paged content search,
 * with size and offset as query parameters, and the transport configuration file stored under the
 * app's API key.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The SDK's content search and the transport configuration file of an app.
 */
public interface EmkitApiServices {
    @GET("emkit/v2/search")
    Call<String> getSearchResult(@Query("categories") String categories,
                                 @Query("isDeleted") String isDeleted,
                                 @Query("apiKey") String apiKey,
                                 @Query("type") String type,
                                 @Query("size") int size,
                                 @Query("offset") int offset);

    @GET("emkit-transport/{apiKey}/transport_config.json")
    Call<String> getTransportConfig(@Path("apiKey") String apiKey);
}
