/*
 * Single-method callback receiving a detected location together with the radar event type that
 * triggered it.
 */
package com.lanmefen.widgetFramework.listeners

import com.lanmefen.utils.android.geofence.VzRadarEventType
import com.lanmefen.utils.android.geofence.VzRadarLocation

interface VstRadarNotifier{
    fun radarDetected(locationDetails: VzRadarLocation, radarType: VzRadarEventType)
}
