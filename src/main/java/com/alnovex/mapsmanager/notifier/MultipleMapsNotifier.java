/*
 * Receives several maps as an ArrayList of Maps, or a failure with no detail; overriding the
 * trace-id hook is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;
import java.util.ArrayList;

public interface MultipleMapsNotifier {
    void multipleMapDetailsFailure();

    void multipleMapDetailsSuccess(ArrayList<Maps> response);

    default void onTraceMessageId(String traceMessageId) {
    }
}
