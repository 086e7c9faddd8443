/*
 * Turns a geofencing broadcast from Play services location into a call to
 * GeofenceClient.notifyObservers. An event that has an error is logged by its status-code text and
 * dropped. Otherwise the transition and the triggering geofences are logged and passed on.
 */
package com.lanmefen.utils.android.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.lanmefen.utils.logs.Logger

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        // A null event skips this check and falls through, so it is logged with null fields and
        // never forwarded.
        if (geofencingEvent != null && geofencingEvent.hasError()) {
            val errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
            Logger.e(errorMessage)
            return
        }

        // Get the transition type.
        val geofenceTransition =
            geofencingEvent?.geofenceTransition
        val triggeringGeofences = geofencingEvent?.triggeringGeofences

        Logger.e("Geofence Transition: $geofenceTransition Places List: $triggeringGeofences")
        if (geofencingEvent != null) {
            GeofenceClient.notifyObservers(geofencingEvent.geofenceTransition, triggeringGeofences)
        }
    }
}
