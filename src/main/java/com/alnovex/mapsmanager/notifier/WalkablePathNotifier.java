/*
 * Receives WalkableData or a failure with no detail; it has no trace-id hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.WalkableData;

public interface WalkablePathNotifier {
    void onWalkablePathFailure();

    void onWalkablePathSuccess(WalkableData response);
}
