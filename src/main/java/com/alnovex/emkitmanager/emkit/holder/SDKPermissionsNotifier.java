package com.alnovex.emkitmanager.emkit.holder;

/**
 * Whether the SDK has the permissions it needs (full location access in non-server apps).
 */
public interface SDKPermissionsNotifier {
    void onSuccess();

    void onFailure();
}
