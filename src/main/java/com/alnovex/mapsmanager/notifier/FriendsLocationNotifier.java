/*
 * Receives friends' locations as one EmkitMapsFriendList object, or a failure; the trace-id hook
 * is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitMapsFriendList;

public interface FriendsLocationNotifier {
    void onFriendsLocationFailure();

    void onFriendsLocationSuccess(EmkitMapsFriendList response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
