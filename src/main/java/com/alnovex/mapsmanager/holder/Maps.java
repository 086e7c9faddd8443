/*
 * Holds a location id and its list of levels as plain fields with getters and setters. Either may
 * be null, and getMaps returns the held list itself, so changes to it change this holder.
 */
package com.alnovex.mapsmanager.holder;

import com.alnovex.mapsmanager.model.MapItem;
import java.io.Serializable;
import java.util.List;

/**
 * The maps of a location, one item per level.
 */
public class Maps implements Serializable {
    private String locationId;
    private List<MapItem> maps;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public List<MapItem> getMaps() {
        return maps;
    }

    public void setMaps(List<MapItem> maps) {
        this.maps = maps;
    }
}
