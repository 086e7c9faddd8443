/*
 * Holds one optional link per social network as plain strings, and tells through hasValidData
 * whether any of them has usable text.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * A POI's social network links.
 */
public class MapSocialLinks implements Serializable {
    private String facebook;
    private String instagram;
    private String twitter;
    private String youtube;
    private String yelp;

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getYelp() {
        return yelp;
    }

    public void setYelp(String yelp) {
        this.yelp = yelp;
    }

    /**
     * True when at least one link is set.
     */
    public boolean hasValidData() {
        // Stops at the first link with text; for example facebook null and instagram "  " fall
        // through, and youtube "x" makes the result true.
        return notEmpty(facebook) || notEmpty(instagram) || notEmpty(twitter) || notEmpty(youtube) || notEmpty(yelp);
    }

    /**
     * Trims before testing, so a whitespace-only link counts as unset just like null or "".
     */
    private static boolean notEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
