/*
 * Has a single callback that hands an EmkitMapOutdoorFragment to the implementer; it has no
 * failure path.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;

public interface MapOutdoorFragmentNotifier {
    void onOutdoorFragmentReady(EmkitMapOutdoorFragment fragment);
}
