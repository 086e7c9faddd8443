/*
 * Receives Radar callbacks and turns them into a VzRadarLocation paired with a VzRadarEventType.
 * Each pair is stored in RadarClient.userRadarEventType and sent to RadarClient.radarNotifier if
 * one is set. An event batch uses only its first event. A location update infers entered or exited
 * from whether the user has any geofences. Client location, error and log callbacks do nothing.
 */
package com.lanmefen.utils.android.geofence

import android.content.Context
import android.location.Location

import io.radar.sdk.Radar
import io.radar.sdk.RadarReceiver
import io.radar.sdk.model.RadarEvent
import io.radar.sdk.model.RadarUser

class VzRadarReceiver : RadarReceiver() {
    override fun onEventsReceived(
        context: Context,
        events: Array<RadarEvent>,
        user: RadarUser?
    ) {
        val geofence: String
        val latitude: String
        val longitude: String
        val sessionId: String

        // An empty batch leaves the stored state untouched. Only events[0] sets the type and
        // session id, while the place name and coordinates come from the user. A null user gives
        // an empty name and the string "null" for both coordinates.
        if (events.isNotEmpty()) {
            geofence = user?.place?.name ?: ""
            latitude = user?.location?.latitude.toString()
            longitude = user?.location?.longitude.toString()
            sessionId = events[0]._id
            val geofenceLocation = VzRadarLocation(latitude, longitude, geofence, sessionId)
            // Any Radar event type not listed here maps to NONE.
            val userEventType = when (events[0].type) {
                RadarEvent.RadarEventType.USER_ENTERED_PLACE -> VzRadarEventType.USER_ENTERED_PLACE
                RadarEvent.RadarEventType.USER_EXITED_PLACE -> VzRadarEventType.USER_EXITED_PLACE
                RadarEvent.RadarEventType.USER_DWELLED_IN_GEOFENCE -> VzRadarEventType.USER_DWELLED_IN_GEOFENCE
                RadarEvent.RadarEventType.USER_ENTERED_GEOFENCE -> VzRadarEventType.USER_ENTERED_GEOFENCE
                RadarEvent.RadarEventType.USER_EXITED_GEOFENCE -> VzRadarEventType.USER_EXITED_GEOFENCE
                RadarEvent.RadarEventType.USER_EXITED_GEOFENCE -> VzRadarEventType.USER_EXITED_GEOFENCE
                else -> VzRadarEventType.NONE
            }
            RadarClient.userRadarEventType = VzRadarEvent(geofenceLocation, userEventType)
            RadarClient.radarNotifier?.onRadarDetected(geofenceLocation, userEventType)
        }
    }

    override fun onClientLocationUpdated(
        context: Context,
        location: Location,
        stopped: Boolean,
        source: Radar.RadarLocationSource
    ) {
    }

    override fun onLocationUpdated(
        context: Context,
        location: Location,
        user: RadarUser
    ) {
        val geofence: String = user.place?.name ?: ""
        // The session id here is the user's _id, or "0" when it is absent, whereas events use the
        // event's own id.
        val sessionId = user._id ?: "0"
        val geofenceLocation = VzRadarLocation(
            user.location?.latitude.toString(),
            user.location?.longitude.toString(),
            geofence,
            sessionId
        )
        // A non-empty geofences list means the user is inside at least one geofence, so one
        // geofence gives USER_ENTERED_GEOFENCE. A null or empty list gives USER_EXITED_GEOFENCE.
        // Every location update therefore reports one of these two, even when no boundary was
        // crossed.
        val event = if (user.geofences?.isNotEmpty() == true) VzRadarEventType.USER_ENTERED_GEOFENCE else VzRadarEventType.USER_EXITED_GEOFENCE
        RadarClient.userRadarEventType = VzRadarEvent(geofenceLocation, event)
        RadarClient.radarNotifier?.onRadarDetected(geofenceLocation, event)
    }

    override fun onError(
        context: Context,
        status: Radar.RadarStatus
    ) {
    }

    override fun onLog(
        context: Context,
        message: String
    ) {
    }
}
