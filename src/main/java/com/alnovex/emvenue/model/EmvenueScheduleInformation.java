package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * One entry of the venue's schedule (a game or an event with its time).
 */
public class EmvenueScheduleInformation implements Serializable {
    private String eventId;
    private String title;
    private String startDate;

    public String getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }
}
