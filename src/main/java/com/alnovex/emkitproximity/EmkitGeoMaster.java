/*
 * Forwards geofence transitions to ProximityMaster. init registers one observer on a
 * GeofenceClient. Each enter or exit event then passes every geofence's request id to placeEntered
 * or placeExited. Nothing reaches ProximityMaster until init has run.
 */
package com.alnovex.emkitproximity;

import android.content.Context;

import com.google.android.gms.location.Geofence;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.PlacesObserver;

/**
 * Joins the geofence client to the proximity places: entering a registered geofence enters the
 * place of that id in {@link ProximityMaster}, leaving it leaves the place.
 */
public class EmkitGeoMaster {
    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static EmkitGeoMaster instance;

    private final Context context;
    /**
     * A null geofence list is skipped, and any transition code other than enter or exit is
     * ignored.
     */
    private final PlacesObserver observer = (transition, geofences) -> {
        if (geofences == null)
            return;
        for (Geofence geofence : geofences) {
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER)
                ProximityMaster.getInstance(getContext()).placeEntered(geofence.getRequestId());
            else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT)
                ProximityMaster.getInstance(getContext()).placeExited(geofence.getRequestId());
        }
    };

    private EmkitGeoMaster(Context context) {
        // The given context is kept only when getApplicationContext returns null, so an Activity
        // is not held when an application context exists.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context of the first call builds the instance; contexts passed to later calls are
     * ignored.
     */
    public static synchronized EmkitGeoMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitGeoMaster(context);
        }
        return instance;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Must run before transitions are reported; until then no geofence event reaches
     * ProximityMaster.
     */
    public void init(GeofenceClient geofenceClient) {
        geofenceClient.addObserver(observer);
    }
}
