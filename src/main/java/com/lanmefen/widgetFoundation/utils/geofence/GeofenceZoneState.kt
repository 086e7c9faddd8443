package com.lanmefen.widgetFoundation.utils.geofence

/**
 * refreshTimestamp defaults to the epoch-millisecond time at which this instance is built.
 */
data class GeofenceZoneState(
    // is the current user with this location trigger is in the defined zones
    val isInGeoZone: Boolean,

    val refreshTimestamp: Long = System.currentTimeMillis()
)
