package com.alnovex.mapsmanager.utils

/** Hears the user's position on the indoor map (map coordinates) for the blue dot. */
interface VzMapUserLocationObserver {
    fun onLocationUpdate(x: Double, y: Double)
}
