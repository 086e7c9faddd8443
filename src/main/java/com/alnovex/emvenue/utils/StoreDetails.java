/*
 * Both values live in the private EmvenueMaster preferences. Each setter writes with apply, so the
 * new value can be read at once while the disk write finishes in the background. Getters return
 * null for a value that was never saved or was cleared.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the venue module keeps between runs: the app user id and the last in-seat order's status.
 */
public class StoreDetails {
    private static final String PREFERENCES = "EmvenueMaster";
    private static final String APP_USER_ID = "appUserId";
    private static final String TACIT_ORDER_STATUS = "tacitOrderStatus";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveAppUserId(Context context, String appUserId) {
        preferences(context).edit().putString(APP_USER_ID, appUserId).apply();
    }

    public static String getAppUserId(Context context) {
        return preferences(context).getString(APP_USER_ID, null);
    }

    /**
     * Only the user id can be removed; the order status stays until it is overwritten.
     */
    public static void clearAppUserId(Context context) {
        preferences(context).edit().remove(APP_USER_ID).apply();
    }

    public static void saveTacitOrderStatus(Context context, String status) {
        preferences(context).edit().putString(TACIT_ORDER_STATUS, status).apply();
    }

    public static String getTacitOrderStatus(Context context) {
        return preferences(context).getString(TACIT_ORDER_STATUS, null);
    }
}
