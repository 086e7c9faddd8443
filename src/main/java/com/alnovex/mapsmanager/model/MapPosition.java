package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * Where a POI sits on an indoor map, as fractions of the image's width and height.
 */
public class MapPosition implements Serializable {
    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
