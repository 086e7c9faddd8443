/*
 * Callback for a geofence fetch; both outcomes carry the request's trace id.
 */
package com.alnovex.emkitproximity.holder;

import java.util.ArrayList;

public interface EmkitGeofenceDataInterface {
    void onSuccess(ArrayList<EmkitGeoFence> geofences, String traceId);

    void onFailure(String traceId);
}
