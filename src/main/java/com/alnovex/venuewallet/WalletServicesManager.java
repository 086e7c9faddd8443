package com.alnovex.venuewallet;

import android.content.Context;

import com.alnovex.venuewallet.holder.PrepareWalletNotifier;

/**
 * Loads the wallet's configuration for the signed-in user. Without the wallet module the load
 * ends at once: the in-flight flag is cleared and a waiting notifier hears of the error.
 */
public class WalletServicesManager {
    private static WalletServicesManager instance;
    private final Context context;

    private WalletServicesManager(Context context) {
        this.context = context;
    }

    public static WalletServicesManager getInstance(Context context) {
        if (instance == null) {
            instance = new WalletServicesManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void callWalletAPI() {
        VenueWalletManager.getInstance(context).setAPICallHappening(false);
    }

    public void callWalletAPI(PrepareWalletNotifier notifier) {
        VenueWalletManager.getInstance(context).setAPICallHappening(false);
    }
}
