package com.alnovex.emkitmanager.emkit.holder;

/**
 * The outcome of logging the user's sign-out.
 */
public interface EmkitUserSignoutNotifier {
    void signoutSuccess();

    void signoutFailed();

    default void onTraceMessageId(String traceMessageId) {
    }
}
