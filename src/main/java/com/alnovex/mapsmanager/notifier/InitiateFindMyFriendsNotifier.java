/*
 * Reports whether starting find-my-friends worked; the trace-id hook does nothing unless
 * overridden.
 */
package com.alnovex.mapsmanager.notifier;

public interface InitiateFindMyFriendsNotifier {
    void initiateFindMyFriendsFailure();

    void initiateFindMyFriendsSuccess();

    default void onTraceMessageId(String traceMessageId) {
    }
}
