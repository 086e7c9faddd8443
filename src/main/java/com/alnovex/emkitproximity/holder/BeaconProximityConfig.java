package com.alnovex.emkitproximity.holder;

/**
 * Event-bus message that starts or stops the beacon proximity service; mode is a
 * {@link BeaconProximityEnum} type code.
 */
public class BeaconProximityConfig {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
