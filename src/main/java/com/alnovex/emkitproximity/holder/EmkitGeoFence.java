package com.alnovex.emkitproximity.holder;

import com.lanmefen.utils.android.geofence.VzGeofence;

/**
 * A geofence of the venue as the geofence service lists it (id, name, position, radius).
 */
public class EmkitGeoFence extends VzGeofence {
}
