/*
 * Groups a POI's weekly OpeningDay periods, their display strings, dated ScheduleException entries
 * and a free-text note; only the three lists have setters.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekly opening periods of a POI, their display text and the dated exceptions. Missing lists
 * read as empty.
 */
public class MapPoiHours implements Serializable {
    private List<OpeningDay> periods;
    private List<String> weekDayText;
    private List<ScheduleException> scheduleExceptions;
    private String freeText;

    public List<OpeningDay> getPeriods() {
        // When the field is null a fresh empty list is built on each call and never stored, so
        // adding to it is lost; when set, the stored list itself is returned.
        return periods != null ? periods : new ArrayList<>();
    }

    public void setPeriods(List<OpeningDay> periods) {
        this.periods = periods;
    }

    public List<String> getWeekDayText() {
        return weekDayText != null ? weekDayText : new ArrayList<>();
    }

    public void setWeekDayText(List<String> weekDayText) {
        this.weekDayText = weekDayText;
    }

    public List<ScheduleException> getScheduleExceptions() {
        return scheduleExceptions != null ? scheduleExceptions : new ArrayList<>();
    }

    public void setScheduleExceptions(List<ScheduleException> scheduleExceptions) {
        this.scheduleExceptions = scheduleExceptions;
    }

    /**
     * Returns null when unset; unlike the lists it gets no empty default.
     */
    public String getFreeText() {
        return freeText;
    }
}
