package com.lanmefen.pathsdk.models;

import java.util.List;

/**
 * A path of a level as the path graph uses it: an edge from geocode U to geocode V through its
 * coordinates, with its weight, style and whether it runs both ways
 */
public class GeoPath {
    private String id;
    private String u;
    private String v;
    private List<Geocode> geocodes;
    private int weight;
    private PathStyle style;
    private boolean bidirectional;

    public void setId(String id) {
        this.id = id;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setGeocodes(List<Geocode> geocodes) {
        this.geocodes = geocodes;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setStyle(PathStyle style) {
        this.style = style;
    }

    public void setBidirectional(boolean bidirectional) {
        this.bidirectional = bidirectional;
    }

    //region Object
    @Override
    public String toString() {
        return "GeoPath{" +
                "id='" + id + '\'' +
                ", u='" + u + '\'' +
                ", v='" + v + '\'' +
                ", geocodes=" + geocodes +
                ", weight=" + weight +
                ", style=" + style +
                ", bidirectional=" + bidirectional +
                '}';
    }
    //endregion
}
