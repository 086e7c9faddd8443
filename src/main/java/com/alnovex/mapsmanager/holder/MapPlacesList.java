package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * A place of the venue's maps, by the location it belongs to.
 */
public class MapPlacesList implements Serializable {
    private String location_Id;
    private String placeName;

    public String getLocation_Id() {
        return location_Id;
    }

    public String getPlaceName() {
        return placeName;
    }
}
