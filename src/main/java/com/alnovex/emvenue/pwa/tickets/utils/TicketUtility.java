/*
 * Reformats date strings for ticket screens: each method parses the input with VzCalendar in the
 * device's default time zone and renders it with another pattern. Each returns an empty string for
 * null or empty input, or when parsing or formatting throws; the exception is printed, not
 * rethrown.
 */
package com.alnovex.emvenue.pwa.tickets.utils;

import com.lanmefen.utils.utils.VzCalendar;

import java.util.TimeZone;

public class TicketUtility {

    public static String getMonthFormat(String date) {
        String month = "";
        if (date != null && !date.equals("")) {
            try {
                VzCalendar service = new VzCalendar("yyyy-MM-dd hh:mm:ss", date, TimeZone.getDefault());
                month = "" + service.toString("MMMM dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return month;
    }

    public static String getYearFormat(String date) {
        String year = "";
        if (date != null && !date.equals("")) {
            try {
                VzCalendar service = new VzCalendar("yyyy-MM-dd hh:mm:ss", date, TimeZone.getDefault());
                year = "" + service.toString("yyyy");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return year;
    }

    public static String getWeekFormat(String date) {
        String week = "";
        if (date != null && !date.equals("")) {
            try {
                // Unlike the month and year methods, this parses with a date-only pattern that has
                // no time part.
                VzCalendar service = new VzCalendar("yyyy-MM-dd", date, TimeZone.getDefault());
                String day = "" + service.toString("MMMM dd");
                service = new VzCalendar("yyyy-MM-dd", date, TimeZone.getDefault());
                // The result is the EEEE rendering, then a comma and a space, then the MMMM dd
                // text from the first parse.
                week = "" + service.toString("EEEE") + ", " + day;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return week;
    }
}
