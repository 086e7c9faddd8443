/*
 * A venue as Gson fills it from the venue endpoints and from inside each event; the coordinates
 * stay strings that callers must parse, and venueId is an Integer that is null when absent.
 */
package com.alnovex.emvenue.model;

import com.alnovex.emvenue.tickets.EmkitPlace;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A venue: its name, address, position and the places (geofences) it is made of.
 */
public class EmvenueVenue implements Serializable {
    private Integer venueId;
    private String venueName;
    private String venueAddress;
    private String gpsLatitude;
    private String gpsLongitude;
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    private ArrayList<EmkitPlace> placeNames;

    public Integer getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public ArrayList<EmkitPlace> getPlaceNames() {
        return placeNames;
    }
}
