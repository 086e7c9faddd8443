/*
 * Holds one weekly period as a nullable day number and two time strings; nothing here parses or
 * range-checks them, so values such as day 7 or "25:00" are kept as given.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * Opening period of one weekday; day counts from Sunday = 0, times are HH:mm.
 */
public class OpeningDay implements Serializable {
    private Integer day;
    private String open;
    private String close;

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }
}
