package com.alnovex.emkitproximity.retrofit;

import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The proximity services: the app's geofences and the sightings of the user in them.
 */
public interface ApiInterface {
    @GET("emkit/v2/geofences")
    Call<ArrayList<EmkitGeoFence>> getGeoFenceDetails(@Header("x-api-key") String apiKey);

    @POST("emkit/v2/sightings")
    Call<JsonObject> postSighting(@Header("x-api-key") String apiKey, @Body JsonObject sighting);
}
