/*
 * Reports whether a change to a friend's location permission worked; the trace-id hook does
 * nothing unless overridden.
 */
package com.alnovex.mapsmanager.notifier;

public interface FriendMyLocationPermissionNotifier {
    void onFriendMyLocationPermissionFailure();

    void onFriendMyLocationPermissionSuccess();

    default void onTraceMessageId(String traceMessageId) {
    }
}
