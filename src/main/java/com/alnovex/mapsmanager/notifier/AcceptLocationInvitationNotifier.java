/*
 * Reports whether accepting a location invitation worked; the trace-id hook does nothing unless
 * overridden.
 */
package com.alnovex.mapsmanager.notifier;

public interface AcceptLocationInvitationNotifier {
    void onAcceptLocationInvitationFailure();

    void onAcceptLocationInvitationSuccess();

    default void onTraceMessageId(String traceMessageId) {
    }
}
