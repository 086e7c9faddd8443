/*
 * Tracks the places the user is inside as a list of VzSightedPlace matched by name. placeEntered
 * and placeExited change that list while holding the instance lock. After releasing it, they
 * report the change to SightingCoordinator and pass a copy of the list to the static notifier. The
 * started flag set by init is only read back through isStarted; it does not gate entering or
 * leaving.
 */
package com.alnovex.emkitproximity;

import android.content.Context;

import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the places (geofences, beacon zones) the user is in: the geofence events enter and leave
 * them, each change is reported as a sighting and to the registered notifier.
 */
public class ProximityMaster {
    private static ProximityMaster instance;
    /**
     * Static, so one notifier is shared by all callers and can be read through
     * getPlaceUpdateNotifier without an instance; setting another replaces it.
     */
    private static EmkitUserPlacesUpdatedNotifer placeUpdateNotifier;

    private final Context context;
    /**
     * Holds at most one entry per name, because placeEntered skips names already present; guarded
     * by this instance's monitor.
     */
    private final List<VzSightedPlace> sightedPlaces = new ArrayList<>();
    private boolean started;

    private ProximityMaster(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ProximityMaster getInstance(Context context) {
        if (instance == null) {
            instance = new ProximityMaster(context);
        }
        return instance;
    }

    public void init() {
        started = true;
        Logger.i("ProximityMaster", "proximity started");
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns a snapshot copy, so callers and notifiers can iterate it while places keep changing.
     */
    public synchronized List<VzSightedPlace> getSightedPlaces() {
        return new ArrayList<>(sightedPlaces);
    }

    public void setEmkitUserPlacesUpdatedNotifer(EmkitUserPlacesUpdatedNotifer notifier) {
        placeUpdateNotifier = notifier;
    }

    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier() {
        return placeUpdateNotifier;
    }

    /**
     * An enter for a name already in the list returns early, sending no sighting and no
     * notification; the stored entry keeps its first timestamp.
     */
    public void placeEntered(String placeName) {
        synchronized (this) {
            for (VzSightedPlace place : sightedPlaces) {
                if (place.getName().equals(placeName))
                    return;
            }
            sightedPlaces.add(new VzSightedPlace(placeName, System.currentTimeMillis()));
        }
        // The network report and the notification run after the lock is released, so a slow
        // notifier does not hold up other enter or exit calls.
        SightingCoordinator.sighting(context, placeName, true);
        notifyPlaces();
    }

    public void placeExited(String placeName) {
        boolean removed = false;
        synchronized (this) {
            // Walks backwards so remove(i) does not shift the elements still to be visited. It
            // removes every entry with the name, not just the first.
            for (int i = sightedPlaces.size() - 1; i >= 0; i--) {
                if (sightedPlaces.get(i).getName().equals(placeName)) {
                    sightedPlaces.remove(i);
                    removed = true;
                }
            }
        }
        // An exit for a place that was never entered sends nothing.
        if (removed) {
            SightingCoordinator.sighting(context, placeName, false);
            notifyPlaces();
        }
    }

    /**
     * Gives the notifier a fresh copy from getSightedPlaces, which takes the lock again; does
     * nothing while no notifier is set.
     */
    private void notifyPlaces() {
        if (placeUpdateNotifier != null)
            placeUpdateNotifier.onUserPlacesUpdated(getSightedPlaces());
    }
}
