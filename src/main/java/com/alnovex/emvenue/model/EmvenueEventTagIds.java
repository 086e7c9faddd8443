package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The event tags of the venue.
 */
public class EmvenueEventTagIds implements Serializable {
    private ArrayList<EmvenueEventTag> tags;

    public ArrayList<EmvenueEventTag> getTags() {
        return tags;
    }
}
