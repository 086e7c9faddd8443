package com.alnovex.emkitmanager.emkit.holder;

/**
 * The outcome of logging a sign-in with the SDK (the init that follows it).
 */
public interface EmkitUserSigninNotifier {
    void onSuccess(String message);

    void onFailure(int statusCode, String errorMessage, String traceIdMessage);
}
