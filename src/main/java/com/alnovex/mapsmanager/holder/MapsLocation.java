package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * Locations of a map.
 */
public class MapsLocation implements Serializable {

    public static class MapsList implements Serializable {
    }
}
