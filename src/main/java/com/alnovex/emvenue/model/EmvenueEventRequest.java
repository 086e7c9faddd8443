/*
 * Carries a start and end date as plain strings that the caller sets before sending; nothing
 * checks their format or that the start comes before the end.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * The time slot of a combined events and stories request.
 */
public class EmvenueEventRequest implements Serializable {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
