package com.alnovex.emvenue.model;

import com.alnovex.emvenue.tickets.EmkitTransportConfig;

import java.io.Serializable;

/**
 * One event of the venue framework, with its venue and its transport settings.
 */
public class EmvenueEvents implements Serializable {
    private Integer eventId;
    private String eventTitle;
    private String eventStartDate;
    private String eventEndDate;
    private String externalEventId1;
    private EmvenueVenue venue;
    private EmkitTransportConfig transportRideshareConfig;
    private EmkitTransportConfig transportNavigationTrafficConfig;

    public Integer getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getExternalEventId1() {
        return externalEventId1;
    }

    public EmvenueVenue getVenue() {
        return venue;
    }

    public EmkitTransportConfig getTransportRideshareConfig() {
        return transportRideshareConfig;
    }

    public EmkitTransportConfig getTransportNavigationTrafficConfig() {
        return transportNavigationTrafficConfig;
    }
}
