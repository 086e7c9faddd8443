/*
 * Pairs a category id with its display name; a POI keeps a list of these beside its single
 * categoryName string.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * A category a POI belongs to.
 */
public class MapPoiMultiCategories implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
