package com.alnovex.emkitmanager.emkit.holder;

/**
 * The app's transport configuration (rideshare and navigation options) as JSON.
 */
public interface EmkitTransportConfigNotifier {
    void onTransportConfigSuccess(String transportConfig);

    void onTransportConfigFailure();
}
