package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the venue's events.
 */
public class EmvenueEventList implements Serializable {
    private ArrayList<EmvenueEvents> eventList;

    public ArrayList<EmvenueEvents> getEventList() {
        return eventList;
    }
}
