/*
 * Holds one team's ticketing values as plain strings, read through getters only; with no setters,
 * the fields can be set only through reflection or deserialization, so each field name is the key
 * that must match.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * One team's ticketing settings of tmconfig.json.
 */
public class EmkitTmConfig implements Serializable {
    private String teamID;
    private String consumerKey;
    private String displayName;
    private String headerTitle;
    private String logoutTitle;
    private String closeTitle;
    /**
     * Colors are kept as raw strings; nothing here parses or checks their format.
     */
    private String tmBGColor;
    private String tmStatusColor;

    public String getTeamID() {
        return teamID;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getLogoutTitle() {
        return logoutTitle;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public String getTmBGColor() {
        return tmBGColor;
    }

    public String getTmStatusColor() {
        return tmStatusColor;
    }
}
