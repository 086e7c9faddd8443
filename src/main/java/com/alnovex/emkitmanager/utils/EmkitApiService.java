/*
 * Runs the content search and the transport configuration request asynchronously through Retrofit,
 * turning each outcome into exactly one notifier call, and checks connectivity synchronously. Both
 * requests treat an HTTP error, an empty body and a transport failure alike as failure, so callers
 * cannot tell them apart. The transport configuration is fetched for the API key in the app's
 * string resources, and the network check reads the active network's capabilities.
 */
package com.alnovex.emkitmanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.alnovex.emkitmanager.R;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.retrofit.EmkitFBApiUtils;
import com.alnovex.emkitmanager.emkit.retrofit.EmkitTransportApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search, transport configuration and network checks of EmkitMaster.
 */
public class EmkitApiService {
    private final Context context;

    public EmkitApiService(Context context) {
        this.context = context;
    }

    public void getSearchResult(String categories, String isDeleted, String apiKey, String type, int size, int offset,
                                final EmkitSearchNotifier notifier) {
        new EmkitFBApiUtils(context).getAPIService()
                .getSearchResult(categories, isDeleted, apiKey, type, size, offset)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A successful status with a null body still counts as failure, so
                        // onSearchSuccess never receives null.
                        if (response.isSuccessful() && response.body() != null) {
                            notifier.onSearchSuccess(response.body());
                        } else {
                            notifier.onSearchFailure();
                        }
                    }

                    // Network errors, timeouts and cancellation land here and are reported the
                    // same way as an HTTP error.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        notifier.onSearchFailure();
                    }
                });
    }

    public void getTransportConfig(final EmkitTransportConfigNotifier notifier) {
        new EmkitTransportApiUtils(context).getAPIService()
                .getTransportConfig(context.getString(R.string.emkitAPIKey))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            notifier.onTransportConfigSuccess(response.body());
                        } else {
                            notifier.onTransportConfigFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        notifier.onTransportConfigFailure();
                    }
                });
    }

    /**
     * Available means the active network reports internet access.
     */
    public void checkNetworkAvailability(CheckNetworkAvailabilityNotifier notifier) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity manager or missing capabilities both count as not available.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // The check is local: no request is sent, and the notifier is called on the calling thread
        // before this method returns.
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            notifier.onNetworkAvailable();
        } else {
            notifier.onNetworkNotAvailable();
        }
    }
}
