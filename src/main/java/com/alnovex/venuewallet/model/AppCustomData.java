package com.alnovex.venuewallet.model;

/**
 * Data of the app the wallet sends with a purchase: the event it is for.
 */
public class AppCustomData {
    private String eventID;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }
}
