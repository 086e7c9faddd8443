package com.alnovex.venuewallet.tickets.paciolan;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSignInNotifier;

/**
 * The outside ticket provider of the wallet: the patron (account) id of the user and its screens.
 * The provider's screens and sign-in come with the wallet module, which this app doesn't ship:
 * sign-in fails and the screens don't open.
 */
public class EmvenueExternalTicketMaster {
    private static final String PREFERENCES = "emkit_info";
    private static final String PATRON = "patronInfo";
    private static EmvenueExternalTicketMaster instance;
    private final Context context;

    private EmvenueExternalTicketMaster(Context context) {
        this.context = context;
    }

    public static EmvenueExternalTicketMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmvenueExternalTicketMaster(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void savePatronID(String accountId) {
        preferences().edit().putString(PATRON, accountId).apply();
    }

    public void clearDataCache() {
        preferences().edit().remove(PATRON).apply();
    }

    public void loginWithPaciolan(EmvenueTpSignInNotifier notifier) {
        notifier.onFailure();
    }

    public void openPaciolanModule() {
    }

    public void openPaciolanBuyTicketsModule() {
    }

    public void openPaciolanBuyParkingModule() {
    }

    public void openPaciolanBuyModule(String type, String tagID) {
    }

    public void openTransferDetails(String accountId) {
    }

    public void callMyTicketsListAPI() {
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
