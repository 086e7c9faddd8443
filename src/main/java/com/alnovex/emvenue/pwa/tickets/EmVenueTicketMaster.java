package com.alnovex.emvenue.pwa.tickets;

import android.content.Context;

import com.alnovex.venuewallet.model.AppCustomData;

/**
 * The ticket web checkout's side of the venue module: it keeps the app's custom data (the event
 * the purchase belongs to) that the checkout sends along.
 */
public class EmVenueTicketMaster {
    private static EmVenueTicketMaster instance;
    private AppCustomData appCustomData;

    private EmVenueTicketMaster() {
    }

    public static EmVenueTicketMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmVenueTicketMaster();
        }
        return instance;
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
    }
}
