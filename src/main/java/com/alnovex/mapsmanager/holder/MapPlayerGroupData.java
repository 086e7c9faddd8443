package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * A player of a group on the course map, with where the player was last seen.
 */
public class MapPlayerGroupData implements Serializable {
    private String externalEntityId;
    private String entityTitle;
    private String entityImageThumbnailUrl;
    private String location;

    public String getExternalEntityId() {
        return externalEntityId;
    }

    public String getEntityTitle() {
        return entityTitle;
    }

    public String getEntityImageThumbnailUrl() {
        return entityImageThumbnailUrl;
    }

    public String getLocation() {
        return location;
    }
}
