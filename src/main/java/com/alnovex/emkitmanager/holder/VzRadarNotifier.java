package com.alnovex.emkitmanager.holder;

import com.lanmefen.utils.android.geofence.VzRadarEventType;
import com.lanmefen.utils.android.geofence.VzRadarLocation;

import io.radar.sdk.model.RadarEvent;
import io.radar.sdk.model.RadarUser;

/**
 * Radar events for the app: the detected place and its event type, or the raw Radar events.
 */
public interface VzRadarNotifier {
    default void radarDetected(VzRadarLocation locationDetails, VzRadarEventType radarType) {
    }

    default void onRadarEvents(RadarEvent[] events, RadarUser user) {
    }
}
