/*
 * Receives a Maps object or a failure with no detail; it has no trace-id hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface LegacyLoadMapDataNotifier {
    void LoadMapDataFailure();

    void LoadMapSuccess(Maps response);
}
