package com.alnovex.emkitproximity.holder;

import java.io.Serializable;

/**
 * A place (geofence or beacon zone) the user is in, with the time the user entered it.
 */
public class VzSightedPlace implements Serializable {
    private final String name;
    private final long sightedAt;

    public VzSightedPlace(String name, long sightedAt) {
        this.name = name;
        this.sightedAt = sightedAt;
    }

    public String getName() {
        return name;
    }

    public long getSightedAt() {
        return sightedAt;
    }
}
