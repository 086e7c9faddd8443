/*
 * Sends menu-list requests to the venue API and reports each result to a MenuListNotifier that the
 * caller supplies. A lazily created singleton holds the Retrofit service, which is built from the
 * Context given on the first getInstance call. Each request method wraps a JSON string as a UTF-8
 * JSON body and enqueues the call asynchronously. It calls onMenuListSuccess only for HTTP 200,
 * and onMenuListFailure for any other status or a transport failure.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.retrofit.LanmefenEMVenueApiUtils;
import com.alnovex.emvenue.retrofit.LanmefenEmVenueApiService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  This class provides retrofit API services.
 *  Calls APIs to get menu list
 */

public class EmVenueExtAPIService {
    private static EmVenueExtAPIService ourInstance;
    private LanmefenEmVenueApiService service;

    private EmVenueExtAPIService(Context context) {
        service = new LanmefenEMVenueApiUtils(context).getAPIService();
    }

    private EmVenueExtAPIService() {
    }
    public static EmVenueExtAPIService getInstance(Context context) {

        // Only the first call builds the service, so Contexts passed on later calls are ignored.
        if (ourInstance == null) {
            ourInstance = new EmVenueExtAPIService(context);
        }
        return ourInstance;
    }

    /**
     * Calls the lanmefen retrofit API to get menu list available
     * */
    public void getMenulistResponse(String venue_id, String size, String json, final MenuListNotifier menulistResponseNotifier) {
        // The json string is sent exactly as given, labelled as JSON in UTF-8, and nothing here
        // checks that it parses.
        final RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        service.getMenuList(venue_id, size, requestBody).enqueue(new Callback<EmVenueMenuResponse>() {
            @Override
            public void onResponse(Call<EmVenueMenuResponse> call, Response<EmVenueMenuResponse> response) {
                // Check if the response is successful & proceed accordingly
                if (response.code() == 200) {
                    Log.d("getMenuResponse","SUCCESS" + new Gson().toJson(response.body()));
                    new Gson().toJson(response.body());
                    menulistResponseNotifier.onMenuListSuccess(response.body());
                } else {

                    // Only status 200 counts as success, so another 2xx code such as 201 is also
                    // reported as a failure here.
                    menulistResponseNotifier.onMenuListFailure();
                    Log.e("getChatResponse", "FAILED"+response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<EmVenueMenuResponse> call, Throwable t) {
                Log.e("TAG","Unable to submit Get to API.");
                // This runs when no HTTP response was obtained. The Throwable is not passed on, so
                // the notifier cannot tell this case from a non-200 status.
                menulistResponseNotifier.onMenuListFailure();
            }
        });

    }

    /**
     * Calls the lanmefen retrofit API to get menu list available for particular menu ID
     * */
    public void getMenulistByMenuID(String venue_id, String size, final String menuid, String json, final MenuListNotifier menulistResponseNotifier) {
        final RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Follows the same flow as getMenulistResponse and reports through the same notifier
        // callbacks, with menuid passed as an extra argument so the API returns one menu's list.
        service.getMenuListById(venue_id, size, menuid, requestBody).enqueue(new Callback<EmVenueMenuResponse>() {
            @Override
            public void onResponse(Call<EmVenueMenuResponse> call, Response<EmVenueMenuResponse> response) {
                // Check if the response is successful & proceed accordingly
                if (response.code() == 200) {
                    Log.d("getMenuResponse","SUCCESS" + new Gson().toJson(response.body()));
                    new Gson().toJson(response.body());
                    menulistResponseNotifier.onMenuListSuccess(response.body());
                } else {

                    menulistResponseNotifier.onMenuListFailure();
                    Log.e("getMenuResponse","FAILED"+response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<EmVenueMenuResponse> call, Throwable t) {
                Log.e("TAG","Unable to submit Get to API.");
                menulistResponseNotifier.onMenuListFailure();
            }
        });

    }
}
