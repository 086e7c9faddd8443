package com.lanmefen.utils.android.geofence

import com.google.android.gms.location.Geofence

/**
 * Told about each geofence transition (Geofence.GEOFENCE_TRANSITION_*) and the geofences that
 * triggered it.
 */
fun interface PlacesObserver {
    fun onPlacesUpdated(transition: Int, geofences: List<Geofence>?)
}
