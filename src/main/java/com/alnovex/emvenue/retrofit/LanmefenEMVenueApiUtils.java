package com.alnovex.emvenue.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The menu service on the VENUE domain. Its answers come on the main thread, as Retrofit's own
 * executor has them on a phone (it picks that executor only on a Dalvik VM).
 */
public class LanmefenEMVenueApiUtils {

    public LanmefenEMVenueApiUtils(Context context) {
    }

    public LanmefenEmVenueApiService getAPIService() {
        return new Retrofit.Builder()
                .baseUrl(EndPoints.getDomainFor(VzModuleType.VENUE) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(LanmefenEmVenueApiService.class);
    }
}
