package com.alnovex.emvenue.utils;

import android.graphics.Color;

public final class AppThemeColorUtils {

    /**
     * Black text on white is used until init is called. init replaces both values for all later
     * readers.
     */
    private static int customTextColor = Color.BLACK;
    private static int customBackgroundColor = Color.WHITE;

    //To prevent someone from accidentally instantiating the app theme color provider class,
    //give it a private constructor.
    private AppThemeColorUtils() { }

    public static void init(int textColor, int bacColor) {
        customTextColor = textColor;
        customBackgroundColor = bacColor;
    }

    public static int getCustomTextColor() {
        return customTextColor;
    }

    public static int getCustomBackgroundColor() {
        return customBackgroundColor;
    }

}
