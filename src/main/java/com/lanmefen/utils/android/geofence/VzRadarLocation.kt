package com.lanmefen.utils.android.geofence

/**
 * Where a Radar event happened: coordinates as text, the place name and the Radar session id.
 */
data class VzRadarLocation(
    val latitude: String = "",
    val longitude: String = "",
    val geofence: String = "",
    val sessionId: String = ""
)
