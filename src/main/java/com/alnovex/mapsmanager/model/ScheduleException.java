/*
 * Stores one dated override as three unparsed strings; nothing here checks the date format or that
 * startTime comes before endTime, and a missing value reads as null.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * Hours that replace the weekly period on one date.
 */
public class ScheduleException implements Serializable {
    private String date;
    private String startTime;
    private String endTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
