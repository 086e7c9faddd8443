/*
 * Describes one action on a POI by a name, a type string, an optional custom link and icon, and an
 * ordinal for placing it among the POI's other actions.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * An action offered on a POI (call, directions, website, custom link...).
 */
public class MapPoiAction implements Serializable {
    private String actionName;
    private String type;
    private String customUrl;
    private String customIconUrl;
    /**
     * A primitive int, so an action never given an ordinal reads as 0 rather than null, and two
     * such actions share 0.
     */
    private int ordinal;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public String getCustomIconUrl() {
        return customIconUrl;
    }

    public void setCustomIconUrl(String customIconUrl) {
        this.customIconUrl = customIconUrl;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
