/*
 * Fetches the geofence list asynchronously and reports the outcome to an
 * EmkitGeofenceDataInterface. getGeofenceList builds a Gson-backed client and enqueues the
 * request. On any HTTP response it reads a trace id from the headers, logs it, then calls
 * onSuccess for status 200 or onFailure otherwise. A transport error calls onFailure with an empty
 * string.
 */
package com.alnovex.emkitproximity.retrofit;

import android.content.Context;

import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmkitGeoApiService {
         String TAG = "EmkitGeoApiService";

        ApiInterface apiServices;
        Context context;

        public EmkitGeoApiService(Context context) {
            this.context = context;
        }

        /**
         * apiServices is rebuilt on every call, so each request gets its own client; on Android,
         * Retrofit runs these callbacks on the main thread by default.
         */
        public void getGeofenceList(String  authToken,final EmkitGeofenceDataInterface notifier) {

            apiServices = ApiClient.getGeofenceClient().create(ApiInterface.class);
            Call<ArrayList<EmkitGeoFence>> geofenceList = apiServices.getGeoFenceDetails(authToken);
            geofenceList.enqueue(new Callback<ArrayList<EmkitGeoFence>>() {
                @Override
                public void onResponse(Call<ArrayList<EmkitGeoFence>> call, Response<ArrayList<EmkitGeoFence>> response) {

                    String traceId = getHeaders(response);
                    if (traceId == null) {
                        traceId = " ";
                    }
                    String responseCode = "Success" + response.code();
                    Logger.i(TAG, "getGeofenceList " + responseCode);
                    Logger.i(TAG, "TraceMSG " + traceId);
                    int rCode = response.code();
                    Logger.i(TAG, "getGeofenceList :: URL " + call.request().url());
                    // Only exactly 200 counts as success, so other 2xx codes such as 204 go to
                    // onFailure along with the trace id.
                    if (rCode == 200) {
                        notifier.onSuccess(response.body(),traceId);

                    } else {
                        notifier.onFailure(traceId);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<EmkitGeoFence>> call, Throwable t) {
                    notifier.onFailure("");
                }
            });
        }

        /**
         * Prefixes the trace header with two newlines so it can be appended to a message, e.g.
         * "abc" becomes "\n\nabc". A missing header or any exception yields a single space.
         */
        private String getHeaders(Response<?> response) {

            response.headers();

            try {
                String traceId = response.headers().get("x-amzn-trace-id");

                if (traceId != null) {
                    traceId = "\n\n" + traceId;
                    return traceId;
                }
            } catch (Exception e) {
            }
            return " ";
        }


    }
