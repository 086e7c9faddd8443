package com.alnovex.emkitmanager.emkit.holder;

/**
 * Whether the SDK's server can be reached.
 */
public interface CheckNetworkAvailabilityNotifier {
    void onNetworkAvailable();

    void onNetworkNotAvailable();
}
