package com.lanmefen.utils.android.geofence

/**
 * Kind of Radar event passed to the app; NONE until a place or geofence event arrives.
 */
enum class VzRadarEventType {
    NONE,
    USER_ENTERED_PLACE,
    USER_EXITED_PLACE,
    USER_DWELLED_IN_GEOFENCE,
    USER_ENTERED_GEOFENCE,
    USER_EXITED_GEOFENCE
}
