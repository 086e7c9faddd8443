/*
 * Relays each radar detection from the VzRadarNotifier callback to a VstRadarNotifier, passing the
 * location details and event type on exactly as received.
 */
package com.lanmefen.widgetFramework.managers

import com.alnovex.emkitmanager.holder.VzRadarNotifier
import com.lanmefen.utils.android.geofence.VzRadarEventType
import com.lanmefen.utils.android.geofence.VzRadarLocation
import com.lanmefen.widgetFramework.listeners.VstRadarNotifier

class RadarNotifierForwarder(private val notifier: VstRadarNotifier) : VzRadarNotifier {
    override fun radarDetected(locationDetails: VzRadarLocation, radarType: VzRadarEventType) {
        notifier.radarDetected(locationDetails, radarType)
    }
}
