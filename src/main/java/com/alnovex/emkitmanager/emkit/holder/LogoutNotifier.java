package com.alnovex.emkitmanager.emkit.holder;

/**
 * The outcome of logging the user out of the SDK.
 */
public interface LogoutNotifier {
    void onSuccess(String message);

    void onFailure(int statusCode, String message, String traceId);
}
