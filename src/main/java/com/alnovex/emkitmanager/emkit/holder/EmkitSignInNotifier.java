package com.alnovex.emkitmanager.emkit.holder;

/**
 * The outcome of a sign-in with an outside ticket provider.
 */
public interface EmkitSignInNotifier {
    void onSuccess();

    void onFailure();

    void onTraceMessageId(String traceMessageId);
}
