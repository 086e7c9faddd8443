package com.lanmefen.utils.android.geofence

/**
 * Told by VzRadarReceiver about each Radar event it stores.
 */
fun interface RadarNotifier {
    fun onRadarDetected(locationDetails: VzRadarLocation, eventType: VzRadarEventType)
}
