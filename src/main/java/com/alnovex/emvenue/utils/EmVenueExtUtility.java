package com.alnovex.emvenue.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the offline menu cache.
 */
public class EmVenueExtUtility {

    /**
     * The cutoff before which cached menus are cleared: now less the given number of days, in the
     * format the cache stamps its rows with.
     */
    public static String convertDateToClearHistory(int numOfDaysToKeep) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -numOfDaysToKeep);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }
}
