package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * A menu entry whose deep link the SDK opens.
 */
public class VenueMenuItem implements Serializable {
    private String deepLink;

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
