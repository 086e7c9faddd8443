/*
 * Receives player groups as an ArrayList of MapPlayerGroupData; the success call carries a trace
 * id itself, besides the optional onTraceMessageId hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import java.util.ArrayList;

public interface MapPlayerGroupsNotifier {
    void mapPlayerGroupDatasFailure();

    void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> response, String traceId);

    default void onTraceMessageId(String traceMessageId) {
    }
}
