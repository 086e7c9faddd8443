package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * An entrance of a store on the indoor map, at x and y as fractions of the map's width and height.
 */
public class StoreEntrance implements Serializable {
    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
