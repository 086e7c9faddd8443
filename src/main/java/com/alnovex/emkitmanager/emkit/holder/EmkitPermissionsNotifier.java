package com.alnovex.emkitmanager.emkit.holder;

/**
 * The outcome of the SDK's permission request, forwarded by EmkitMaster.
 */
public interface EmkitPermissionsNotifier {
    void onSuccess();

    void onFailure();
}
