/*
 * Keeps a process-wide cache of ticket events and opens the ticket screen for one of them.
 * getInstance returns a lazily created singleton bound to the first Context passed in. initeMVenue
 * fills the static cache from VenueAPIService unless it is already set, and the String callback
 * can fill it by parsing JSON. displayeMVenueView reads the cache, copies the matched event's
 * wallet and ticketing settings into the emkit_info preferences and starts
 * EmVenueBaseTicketActivity; if the cache is not loaded yet, the screen opens with empty fields.
 */
package com.alnovex.emvenue.tickets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.tickets.plugin.notifier.EmvenueEventListNotifier;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmVenue implements EmvenueEventListNotifier {

    private static String TAG = EmVenue.class.getSimpleName();

    public static String[] appid_array;
    public static String[] venueid_array;

    /**
     * Static event cache shared by initeMVenue, the JSON callback and displayeMVenueView;
     * emvenueEvents is set from this list's getEventList.
     */
    public static EmvenueTicketEventList emvenueEventList;
    public static ArrayList<EmvenueTicketEvents> emvenueEvents;
    public static EmVenue eMVenue;
    List<Date> dates = new ArrayList<>();
    public static EmvenueTicketEvents defaultEvent;
    public static int currentVenueId;
    public static String currentAccountId;

    public static String emvenueEventsDate;
    Context mContext;

    public static String bnAccountId;
    public static String ConfigFileResponse;

    public static String emExternalEventID;
    String tmId = "";

    public EmVenue(Context context) {
        this.mContext = context;
    }

    /**
     * Asynchronous: the method returns before the events arrive, and the success callback writes
     * both static fields. A failure is ignored, so the cache stays null and the next call tries
     * again.
     */
    public void initeMVenue() {

        // Both fields must be set to skip the request; a cache that holds only one of them
        // triggers a fresh fetch.
        if (emvenueEvents != null && emvenueEventList != null)
            return;
        VenueAPIService mEMvenueApiService = new VenueAPIService(mContext);
        mEMvenueApiService.getGeneralEvents(new EmvenueTicketEventListNotifier() {
            @Override
            public void emvenueonEventListSuccess(EmvenueTicketEventList response) {
                emvenueEventList = response;
                emvenueEvents = emvenueEventList.getEventList();
            }

            @Override
            public void emvenueonEventListFailure() {

            }
        });
    }

    /**
     * Not synchronized; a later call with a different Context still returns the instance holding
     * the first one.
     */
    public static EmVenue getInstance(Context context) {

        if (eMVenue == null) {
            eMVenue = new EmVenue(context);
        }
        return eMVenue;
    }

    /**
     * Returns false only when hashParms is null or empty; otherwise it returns true, even when the
     * view type is not SHOP, the shop category is missing or no cached event matches.
     */
    public boolean displayeMVenueView(EmVenueViewType emvenueViewType, HashMap<String, String> hashParms) {

        boolean isSuccess = false;
        String emShopCategory = null;
        String emServiceType = null;
        String emExternalEventId = null;

        if (hashParms == null || hashParms.size() <= 0) {
            return isSuccess;
        }

        // Cleared on every call that has parameters; nothing in this method sets it again.
        currentAccountId = null;

        // Keys are matched case-insensitively, so eMShopCategory and emshopcategory both count; if
        // several spellings are present, HashMap iteration order decides which value is kept.
        for (Map.Entry entry : hashParms.entrySet()) {
            if (entry.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                emShopCategory = entry.getValue().toString();
            } else if (entry.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                emServiceType = entry.getValue().toString();
            } else if (entry.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                emExternalEventId = entry.getValue().toString();
            }
        }

        // Without an eMExternalEventID parameter the id is "-1", which is compared with
        // getExternalEventId1 and is also passed on to the activity.
        String emexternalEventId = "-1";

        if (emExternalEventId != null) {
            emexternalEventId = emExternalEventId;
        }

        String eventPlace = "";
        String eventTitle = "";
        String eventDesc = "";
        String eventDate = "";

        String eventendDate = "";

        switch (emvenueViewType) {
            case EMVENUEVIEW_SHOP:

                if (emShopCategory != null) {
                    // Stops at the first event whose getExternalEventId1 equals the requested id;
                    // a missing id matches nothing unless an event's id is "-1".
                    if (emvenueEvents != null && emvenueEvents.size() > 0) {
                        for (int i = 0; i < emvenueEvents.size(); i++) {

                            if (emexternalEventId.equals(emvenueEvents.get(i).getExternalEventId1())) {
                                // Stores the matched event's wallet discount settings in
                                // emkit_info; apply writes to disk asynchronously.
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("emkit_info", mContext.MODE_PRIVATE);
                                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                                myEdit.putString("discount_card_type", emvenueEvents.get(i).getWalletConfig().getDiscount_card_type());
                                myEdit.putString("discount_percentage", emvenueEvents.get(i).getWalletConfig().getDiscount_percentage());
                                myEdit.putString("copy_text", emvenueEvents.get(i).getWalletConfig().getCopy_text());
                                myEdit.apply();

                                emvenueEvents.get(i).getExternalEventId3();
                                Logger.i(TAG, "the event title is:");

                                break;
                            }
                        }
                    }

                    // A second pass over the same list, with the same matching rule, collects the
                    // display fields and the ticketing account settings.
                    if (emvenueEvents != null && emvenueEvents.size() > 0) {
                        for (int i = 0; i < emvenueEvents.size(); i++) {

                            if (emexternalEventId.equals(emvenueEvents.get(i).getExternalEventId1())) {

                                eventTitle = emvenueEvents.get(i).getEventTitle();
                                Logger.i(TAG, "the event title is:" + eventTitle);

                                eventDesc = emvenueEvents.get(i).getVenue().getVenueName();
                                eventDate = emvenueEvents.get(i).getEventStartDate();
                                eventendDate = emvenueEvents.get(i).getEventEndDate();
                                eventPlace = emvenueEvents.get(i).getVenue().getVenueAddress();


                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("emkit_info", mContext.MODE_PRIVATE);
                                SharedPreferences.Editor myEdit = sharedPreferences.edit();

                                // With no buy-tickets account config, the four keys are set to
                                // null, which removes them from SharedPreferences, so a previous
                                // event's values do not carry over.
                                if (emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig() != null) {
                                    myEdit.putString("client_id", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getClient_id());
                                    myEdit.putString("dsn", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getDsn());
                                    myEdit.putString("tm_event_filter", emvenueEvents.get(i).getExternalEventId2());
                                    myEdit.putString("sharetext", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getSocialShareText());
                                    myEdit.apply();
                                } else {
                                    myEdit.putString("client_id", null);
                                    myEdit.putString("dsn", null);
                                    myEdit.putString("tm_event_filter", null);
                                    myEdit.putString("sharetext", null);
                                    myEdit.apply();
                                }

                                break;
                            }
                        }
                    }
                    // Reached even when no event matched; the activity then gets the id with empty
                    // strings for the other fields.
                    Logger.i(TAG, "the event title is1:" + eventTitle);
                    Intent intent = new Intent(mContext, EmVenueBaseTicketActivity.class);
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from another Context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle b = new Bundle();
                    // The same id goes in under both tournamentid and emExternalEventID.
                    b.putString("tournamentid", emexternalEventId);
                    b.putString("header", eventTitle);
                    b.putString("desc", eventDesc);
                    b.putString("date", eventDate);
                    b.putString("enddate", eventendDate);
                    b.putString("place", eventPlace);

                    b.putString("emExternalEventID", emexternalEventId);

                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Replaces the cache with the parsed JSON list; a null or empty response leaves the current
     * cache unchanged.
     */
    @Override
    public void emvenueonEventListSuccess(String response) {

        Logger.i(TAG, "loadEventsFromAsset response is");

        if (response != null && !response.equals("")) {
            Logger.i(TAG, "loadEventsFromAsset response is1");
            Gson gson = new Gson();
            emvenueEventList = gson.fromJson(response, EmvenueTicketEventList.class);
            emvenueEvents = emvenueEventList.getEventList();
        } else
            Logger.i(TAG, "loadEventsFromAsset response is3");
    }

    @Override
    public void emvenueonEventListFailure() {

    }
}
