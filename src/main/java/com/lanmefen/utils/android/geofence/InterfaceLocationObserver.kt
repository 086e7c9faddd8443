package com.lanmefen.utils.android.geofence

/**
 * Gets the user's location as JSON text: {"latitude": ..,"longitude": ..}.
 */
fun interface InterfaceLocationObserver {
    fun onLocation(latLng: String)
}
