package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * A thumbnail image of a POI.
 */
public class MapThumbnail implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
