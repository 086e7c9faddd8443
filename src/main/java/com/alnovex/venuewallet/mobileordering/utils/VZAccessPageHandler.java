package com.alnovex.venuewallet.mobileordering.utils;

import android.content.Context;

/**
 * Shows the wallet's access page (sign in to use the wallet). The page comes with the wallet
 * module, which this app doesn't ship.
 */
public class VZAccessPageHandler {
    private final Context context;

    public VZAccessPageHandler(Context context) {
        this.context = context;
    }
}
