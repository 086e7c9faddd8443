/*
 * Singleton gate in front of ProximityMaster: initiateProximity reads a string resource and calls
 * ProximityMaster.init only when that resource says on.
 */
package com.alnovex.emkitproximity.manager;

import android.content.Context;

import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.R;

/**
 * Starts the proximity services once the user allowed location, if the app has them on
 * (emkit_beacon_services_flag "on").
 */
public class ProximityController {
    private static ProximityController instance;
    private final Context context;

    private ProximityController(Context context) {
        // Falls back to the given context only when no application context is available.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ProximityController getInstance(Context context) {
        if (instance == null) {
            instance = new ProximityController(context);
        }
        return instance;
    }

    public void initiateProximity() {
        // Any other value, such as "off" or "on " with a trailing space, leaves proximity
        // unstarted. The check runs on every call, so init can run more than once.
        if (context.getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            ProximityMaster.getInstance(context).init();
        }
    }
}
