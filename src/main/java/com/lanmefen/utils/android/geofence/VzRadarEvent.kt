package com.lanmefen.utils.android.geofence

/**
 * The last Radar event: its location and its type.
 */
data class VzRadarEvent(
    val locationDetails: VzRadarLocation,
    val vzRadarEventType: VzRadarEventType
)
