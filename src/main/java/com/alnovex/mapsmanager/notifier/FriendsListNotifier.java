/*
 * Receives the friends as an ArrayList of FriendsList, or a failure with no detail; overriding the
 * trace-id hook is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.FriendsList;
import java.util.ArrayList;

public interface FriendsListNotifier {
    void onFriendsListFailure();

    void onFriendsListSuccess(ArrayList<FriendsList> response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
