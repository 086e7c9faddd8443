/*
 * Registers circular geofences with Play services so that their enter and exit transitions arrive
 * as broadcasts at GeofenceBroadcastReceiver. It also keeps a shared set of PlacesObservers, and
 * notifyObservers passes those transitions on to them. Each createAndRegister call first clears
 * what this client's pending intent registered, then adds the new list.
 */
package com.lanmefen.utils.android.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.lanmefen.utils.logs.Logger

/**
 * Registers the venue's geofences with Play services; their transitions reach
 * GeofenceBroadcastReceiver, which passes them to the observers added here.
 */
class GeofenceClient(private val context: Context) {

    private val geofencingClient = LocationServices.getGeofencingClient(context)

    /**
     * Built once per client, so removal and registration use the same PendingIntent.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must state its mutability; it is mutable so Play
            // services can add the transition data to the broadcast.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    /**
     * Replaces the registered geofences with these; a null or empty list only removes the old ones.
     */
    @SuppressLint("MissingPermission")
    fun createAndRegister(geofences: List<VzGeofence>?) {
        geofencingClient.removeGeofences(geofencePendingIntent)
        val list = geofences?.map {
            Geofence.Builder()
                .setRequestId(it.id)
                .setCircularRegion(it.latitude, it.longitude, it.radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .build()
        }.orEmpty()
        if (list.isEmpty()) return
        // INITIAL_TRIGGER_ENTER fires an enter transition at once for a geofence the device is
        // already inside.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(list)
            .build()
        try {
            geofencingClient.addGeofences(request, geofencePendingIntent)
                .addOnFailureListener { Logger.e("Geofences not added: ${it.message}") }
        } catch (e: SecurityException) {
            Logger.e("Geofences need the location permission: ${e.message}")
        }
    }

    fun addObserver(observer: PlacesObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: PlacesObserver) {
        observers.remove(observer)
    }

    companion object {
        /**
         * Lives in the companion, so observers added through any client share one set, and an
         * observer added twice is kept once.
         */
        private val observers = mutableSetOf<PlacesObserver>()

        fun notifyObservers(transition: Int, geofences: List<Geofence>?) {
            // Iterates a copy so an observer may remove itself while being notified.
            observers.toList().forEach { it.onPlacesUpdated(transition, geofences) }
        }
    }
}
