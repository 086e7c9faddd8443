/*
 * Receives BeaconListData or a failure; unlike most notifiers here it has no trace-id hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.BeaconListData;

public interface GetBeaconListNotifier {
    void onBeaconListFailure();

    void onBeaconListSuccess(BeaconListData response);
}
