package com.alnovex.emvenue.tickets;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The venue's events with their ticketing and wallet settings.
 */
public class EmvenueTicketEventList implements Serializable {
    private ArrayList<EmvenueTicketEvents> eventList;

    public ArrayList<EmvenueTicketEvents> getEventList() {
        return eventList;
    }
}
