package com.alnovex.emvenue.utils;

import android.content.Context;

/**
 * Checks of the venue module.
 */
public class EmvenueUtility {
    private static EmvenueUtility instance;

    private EmvenueUtility() {
    }

    public static EmvenueUtility getInstance(Context context) {
        if (instance == null) {
            instance = new EmvenueUtility();
        }
        return instance;
    }

    /**
     * Whether the wallet module (com.alnovex.venuewallet) is part of the app.
     */
    public boolean isWalletModuleAvailable() {
        try {
            Class.forName("com.alnovex.venuewallet.VenueWalletManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
