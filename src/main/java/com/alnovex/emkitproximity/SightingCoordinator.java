/*
 * Posts an enter or exit sighting as JSON for the current user, with the key given to start sent
 * as the x-api-key header. Until start is called with a non-null key, sighting silently drops
 * every event. Requests are asynchronous, and their results are only logged.
 */
package com.alnovex.emkitproximity;

import android.content.Context;

import com.alnovex.emkitproximity.retrofit.ApiClient;
import com.alnovex.emkitproximity.retrofit.ApiInterface;
import com.alnovex.initv2.utility.InitV2Utility;
import com.google.gson.JsonObject;
import com.lanmefen.utils.logs.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports the user's sightings (entering or leaving a place) to the sighting service, once
 * started with the app's key.
 */
public class SightingCoordinator {
    private static String apiKey;

    /**
     * Passing null turns reporting off again, since isStarted and sighting both test for null.
     */
    public static void start(String key) {
        apiKey = key;
    }

    public static boolean isStarted() {
        return apiKey != null;
    }

    static void sighting(Context context, String placeName, boolean entered) {
        if (apiKey == null)
            return;
        JsonObject sighting = new JsonObject();
        // The user id is read from InitV2Utility when the sighting is sent.
        sighting.addProperty("appUserId", InitV2Utility.getInstance(context).getEmp2UserId());
        sighting.addProperty("placeName", placeName);
        sighting.addProperty("event", entered ? "enter" : "exit");
        // Send time in epoch milliseconds, not the time the place was entered.
        sighting.addProperty("timestamp", System.currentTimeMillis());
        // enqueue runs the request off the caller's thread; a failed send is logged and not
        // retried.
        ApiClient.getGeofenceClient().create(ApiInterface.class).postSighting(apiKey, sighting).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.i("SightingCoordinator", "sighting " + placeName + " " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.e("Sighting not sent: " + t.getMessage());
            }
        });
    }
}
