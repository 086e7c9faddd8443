/*
 * Receives the invite list as a single unparsed String, or a failure; the trace-id hook is
 * optional.
 */
package com.alnovex.mapsmanager.notifier;

public interface LocationInviteListNotifier {
    void onLocationInviteListFailure();

    void onLocationInviteListSuccess(String value);

    default void onTraceMessageId(String traceMessageId) {
    }
}
