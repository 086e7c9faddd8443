/*
 * Receives pending friend requests as an ArrayList of EmkitFindFriends, or a failure; overriding
 * the trace-id hook is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitFindFriends;
import java.util.ArrayList;

public interface EmkitRequestFriendListNotifier {
    void onRequestFriendsListFailure();

    void onRequestFriendsListSuccess(ArrayList<EmkitFindFriends> response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
