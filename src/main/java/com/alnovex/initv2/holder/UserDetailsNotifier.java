/*
 * User details as a string, or a bare failure; tracing is optional.
 */
package com.alnovex.initv2.holder;


public interface UserDetailsNotifier {
    void onUserDetailsSuccess(String userDetails);

    void onUserDetailsFailure();

    default void onTraceMessageId(String traceMessageId) {
    }
}
