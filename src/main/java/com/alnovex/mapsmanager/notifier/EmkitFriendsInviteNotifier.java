/*
 * Receives the invitable friends as an ArrayList of EmkitInviteFriends, or a failure; overriding
 * the trace-id hook is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitInviteFriends;
import java.util.ArrayList;

public interface EmkitFriendsInviteNotifier {
    void onEmkitFriendsInviteFailure();

    void onEmkitFriendsInviteSuccess(ArrayList<EmkitInviteFriends> response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
