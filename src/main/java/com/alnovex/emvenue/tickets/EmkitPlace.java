package com.alnovex.emvenue.tickets;

import java.io.Serializable;

/**
 * A named place (geofence) of a venue.
 */
public class EmkitPlace implements Serializable {
    private String placeName;

    public String getPlaceName() {
        return placeName;
    }
}
