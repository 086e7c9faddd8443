/*
 * Lists the kinds of place and geofence events, plus NONE.
 */
package com.lanmefen.widgetFoundation.utils.location

enum class RadarEventType {
    USER_ENTERED_PLACE,
    USER_EXITED_PLACE,
    USER_DWELLED_IN_GEOFENCE,
    USER_ENTERED_GEOFENCE,
    USER_EXITED_GEOFENCE,
    NONE,
}
