package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.tickets.EmkitTransportConfig;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo;
import com.alnovex.venuewallet.model.AppCustomData;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes display requests to the wallet, ticket, map, shop, events and transport modules. It also
 * receives init, user ID and permission callbacks.
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    /**
     * Shared by every instance and never serialized, since it is static. It must be set before any
     * method here runs, because resources are read through it.
     */
    public static Context context;
    private EmvenueTicketEvents lanmefenEvent = null;
    /**
     * True means the next display request may fetch the event list.
     */
    private boolean eventlistFlag = true;
    /**
     * Kept across calls so a later map request for the same event can open without another lookup.
     */
    private EmvenueEvents mapPastEvent = null;
    /**
     * Dereferenced during display on a fresh call, so it must be assigned before
     * displayeMVenueView is called.
     */
    private EmvenueMaster emvenueMaster;

    // Reads the view parameters, prepares event and appearance data, and routes to the
    // matching wallet, ticket, map, shop or transport screen.
    public void displayeMVenueView(final EmVenueViewType emvenueViewType, final HashMap<String, String> emvenueViewParameters,
                                    final EmVenueViewDisplayNotifier displayNotifier) {
        Logger.d("Testing","30072018 EmkitMaster");
        lanmefenEvent = null;
        // The order location and tenant account are rebuilt from resources on every call, but only
        // when the wallet module is present.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            OrderSaveInfo ordrObj =new OrderSaveInfo();
            ordrObj.setLocationID(context.getString(R.string.mobileOrderLocation));
            ordrObj.setTenantAccountId(context.getString(R.string.tenantAccountID));
            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(ordrObj);
        }
        // With a null or empty parameter map nothing is routed, and displayNotifier receives no
        // callback.
        if (emvenueViewParameters != null && emvenueViewParameters.size() > 0) {
            String category = null;
            // "-1" is the value when no eMExternalEventID is given. Line 169 treats it like an
            // empty ID and skips the fetch.
            String externalEventID = "-1";
            // A colour stays "" when its key is absent. The default resource colour is used only
            // when the key is present with a null or empty value.
            String primaryColor = "", primaryTextColor = "", secondaryColor = "", secondaryTextColor = "";
            String serviceType = null;
            for (Map.Entry<String, String> entry : emvenueViewParameters.entrySet()) {
                // Keys are matched ignoring case. If two keys differ only in case, the one
                // iterated last wins, and HashMap gives no fixed order.
                if (entry.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    if (entry.getValue() != null) {
                        category = entry.getValue().toString();
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                    if (entry.getValue() != null) {
                        externalEventID = entry.getValue().toString();
                        // The wallet's custom data gets the event ID as soon as the parameter is
                        // read, before any cache check.
                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            AppCustomData app_cusdata = new AppCustomData();
                            app_cusdata.setEventID(externalEventID);
                            setAppCustomData(app_cusdata);
                        }
                    }
                }

                if (entry.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                    if (entry.getValue() != null) {
                        serviceType = entry.getValue().toString();
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    primaryColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_primary_color);

                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    primaryTextColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_primarytext_color);

                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    secondaryColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_secondary_color);

                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    secondaryTextColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_secondarytext_color);
                }
            }

            // True on a fresh call and false on the re-entry after the event list loads. So the
            // lookup event is cleared only once per outside request.
            if (eventlistFlag)
                emvenueMaster.setLookupEvent(null);

            // Drop cached events when they are from another day or for another event
            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {

                // The cache is stamped with the day it was loaded in MM/dd/yyyy form. A list
                // stamped on any earlier day is dropped, and with it the tag and event responses
                // held by EmvenueMaster.
                if (EmVenue.emvenueEventsDate != null && !(new VzCalendar().toString("MM/dd/yyyy").equalsIgnoreCase(EmVenue.emvenueEventsDate))) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);
                }

                // The cached list belongs to one external event ID. A request for a different ID
                // discards it so it can be reloaded for that ID.
                if (EmVenue.emExternalEventID != null && !(EmVenue.emExternalEventID).equalsIgnoreCase(externalEventID)) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);
                }
            }

            String promotionCardType = "";
            String promotionCardDiscountPercentage = "";
            String copyText = "";
            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                boolean checkFlag = isEmVenueEvent(externalEventID);

                if (checkFlag) {
                    // lanmefenEvent was set to null at the start of this call. The promotion
                    // fields therefore stay "" unless it is set again before this point.
                    if (lanmefenEvent != null) {
                        promotionCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                        // Only the value "mc", in any case, is mapped to "2". Every other card
                        // type is passed on unchanged.
                        if (promotionCardType != null && !promotionCardType.trim().equals("") && promotionCardType.equalsIgnoreCase("mc"))
                            promotionCardType = "2";
                        promotionCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                        copyText = lanmefenEvent.getWalletConfig().getCopy_text();
                    }
                } else {
                    // Only the map view falls back to a lookup when the ID is not in the cached
                    // list. The found event is kept in mapPastEvent so the map case below can
                    // accept it later. The lookup is asynchronous, so this call carries on into
                    // the switch while it is pending.
                    if (emvenueViewType.getValue() == EmVenueViewType.EMVENUEVIEW_MAP.getValue()) {
                        final String finalEmExternalEventID = externalEventID;
                        emvenueMaster.getEventByExternalEventId(externalEventID, 1, new GetEventByQueryNotifier() {
                            @Override
                            public void onSuccess(EmvenueEvents pastEvent) {
                                if (pastEvent != null && pastEvent.getEventId() != null) {
                                    mapPastEvent = pastEvent;
                                    emvenueMaster.setLookupEvent(mapPastEvent);
                                    EmkitMapsMaster.getInstance(context).openOutdoorMap(finalEmExternalEventID);
                                    displayNotifier.success(null);

                                } else {
                                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                }
            } else {
                // Load the event list once, then show the view again
                if (eventlistFlag && externalEventID != null && !externalEventID.trim().isEmpty() && !externalEventID.equalsIgnoreCase("-1")) {
                    // The ID is stored before the fetch so that, on re-entry, the check at line
                    // 121 matches and keeps the newly loaded list.
                    EmVenue.emExternalEventID = externalEventID;
                    new VenueAPIService(context).getGeneralEvents(new EmvenueTicketEventListNotifier() {

                        @Override
                        public void emvenueonEventListSuccess(EmvenueTicketEventList emvenueEventList) {
                            if (emvenueEventList != null && emvenueEventList.getEventList() != null) {
                                EmVenue.emvenueEventList = emvenueEventList;
                                EmVenue.emvenueEvents = EmVenue.emvenueEventList.getEventList();
                                EmVenue.emvenueEventsDate = new VzCalendar().toString("MM/dd/yyyy");
                                eventlistFlag = false;
                                displayeMVenueView(emvenueViewType, emvenueViewParameters, displayNotifier);
                            }
                        }

                        @Override
                        public void emvenueonEventListFailure() {
                            eventlistFlag = false;
                            displayeMVenueView(emvenueViewType, emvenueViewParameters, displayNotifier);
                        }
                    });
                    // The first pass stops here, and only the callback's re-entry reaches the
                    // routing switch. Without this return the view would be routed twice.
                    return;
                }
            }
            // Reset on the routing pass so the next outside call may fetch again. This also lets
            // line 106 clear the lookup event on that call.
            eventlistFlag = true;
            EmkitAppearanceConfig appearenceConfig = new EmkitAppearanceConfig();
            appearenceConfig.setPrimaryColor(primaryColor);
            appearenceConfig.setPrimaryTextColor(primaryTextColor);
            appearenceConfig.setSecondaryColor(secondaryColor);
            appearenceConfig.setSecondaryTextColor(secondaryTextColor);
            appearenceConfig.setDisplayCCPromoText(false);
            appearenceConfig.setPromoCardType(promotionCardType);
            appearenceConfig.setPromoCardDiscountPercentage(promotionCardDiscountPercentage);
            appearenceConfig.setTournamentID(externalEventID);
            appearenceConfig.setWalletConfigDescription(copyText);

            getEmkitMaster().setAppearenceConfig(appearenceConfig);

            switch (emvenueViewType) {
                case EMVENUEVIEW_WALLET:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_WALLET", "Wallet Click");
                    final SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    // A stored "1" means a sign-out must be logged before the wallet opens. The
                    // flag is reset to "0" only when logging succeeds, so after a failure the next
                    // open tries again.
                    if (pref.getString("sso_logout","0").equals("1")) {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("sso_logout", "0");
                                editor.apply();
                                // Signed-in users go straight to the wallet. Otherwise stored
                                // member info decides: a HOST account type shows the getting
                                // screen, any other type opens the wallet, and no member info
                                // shows the access page.
                                if (isUserSignedIn()) {
                                    if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    displayNotifier.success(null);
                                    return;
                                } else {
                                    if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null &&
                                            EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                        Gson gson = new Gson();
                                        // The stored member info is a JSON string. A blank string
                                        // never reaches this parse because of the length check
                                        // above.
                                        TicketmasterMemberInfo tmMemberInfoData = gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                        if (tmMemberInfoData != null) {
                                            if (tmMemberInfoData != null && tmMemberInfoData.getTmAccountType() != null && tmMemberInfoData.getTmAccountType().equalsIgnoreCase("HOST")) {
                                                displayGettingScreen(true);
                                            } else {
                                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                displayNotifier.success(null);
                                            }
                                        }
                                    } else {
                                        EmvenueMaster.getInstance(context).displayAccessPage(displayNotifier, false);
                                    }
                                }

                                displayNotifier.success(null);
                            }

                            @Override
                            public void signoutFailed() {

                                if (isUserSignedIn()) {
                                    if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    displayNotifier.success(null);
                                    return;
                                } else {
                                    if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null &&
                                            EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                        Gson gson = new Gson();
                                        TicketmasterMemberInfo tmMemberInfoData = gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                        if (tmMemberInfoData != null) {
                                            if (tmMemberInfoData != null && tmMemberInfoData.getTmAccountType() != null && tmMemberInfoData.getTmAccountType().equalsIgnoreCase("HOST")) {
                                                displayGettingScreen(true);
                                            } else {
                                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                displayNotifier.success(null);
                                            }
                                        }
                                    } else {
                                        EmvenueMaster.getInstance(context).displayAccessPage(displayNotifier, false);
                                    }
                                }
                                displayNotifier.success(null);

                            }
                        });
                    } else {
                        if (isUserSignedIn()) {
                            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                VenueWalletManager.getInstance(context).openWallet(context);
                            }
                            displayNotifier.success(null);
                            return;
                        } else {
                            if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null &&
                                    EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                Gson gson = new Gson();
                                TicketmasterMemberInfo tmMemberInfoData = gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                if (tmMemberInfoData != null) {
                                    if (tmMemberInfoData != null && tmMemberInfoData.getTmAccountType() != null && tmMemberInfoData.getTmAccountType().equalsIgnoreCase("HOST")) {
                                        displayGettingScreen(true);
                                    } else {
                                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                            VenueWalletManager.getInstance(context).openWallet(context);
                                        }
                                        displayNotifier.success(null);
                                    }
                                }
                            } else {
                                EmvenueMaster.getInstance(context).displayAccessPage(displayNotifier, false);
                            }
                        }

                        displayNotifier.success(null);
                    }

                    break;
                case EMVENUEVIEW_ACCOUNTMANAGER:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_ACCOUNTMANAGER", "MyTickets");
                    // The my-tickets link comes from resources and is appended as the link query
                    // parameter.
                    openTicketMaster(Uri.parse("emvenue://ticketmaster?provider=tmweb&link=" + context.getResources().getString(R.string.tm_my_tickets_url)));
                    displayNotifier.success(null);
                    break;
                case EMVENUEVIEW_CARDS:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_CARDS", "Offerings");
                    openCardListActivity();
                    displayNotifier.success(null);
                    break;
                case EMVENUEVIEW_MAP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_MAP", "Map");
                    if ((mapPastEvent != null && (mapPastEvent.getExternalEventId1() == externalEventID)) || isEmVenueEvent(externalEventID)) {
                        EmkitMapsMaster.getInstance(context).openOutdoorMap(externalEventID);
                        displayNotifier.success(null);
                    } else {
                        displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;
                case EMVENUEVIEW_EVENTS:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_EVENTS", "MyEvents");
                    // With no event ID the combined events screen opens. With an ID, the ID must
                    // be found in the cached event list.
                    if (externalEventID.equalsIgnoreCase("") || externalEventID == null || externalEventID.equalsIgnoreCase("-1")) {
                        emvenueMaster.startEmkitCombinedEventsActivity();
                    } else {
                        if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0 ) {
                            if (isEmVenueEvent(externalEventID)) {
                                emvenueMaster.startEmkitTournamentsEventsActivity(externalEventID);
                                displayNotifier.success(null);
                            } else {
                                displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                            }
                        } else {

                            displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);

                        }
                    }


                    break;
                case EMVENUEVIEW_SHOP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_SHOP", "Buy Tickets");
                    // A final copy is needed so the sign-out callbacks can read the ID.
                    final String externalId = externalEventID;
                    final SharedPreferences pref1 = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    if (pref1.getString("sso_logout","0").equals("1")) {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor editor = pref1.edit();
                                editor.putString("sso_logout", "0");
                                editor.apply();
                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, emvenueViewParameters);
                                    displayNotifier.success(null);
                                } else {
                                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }

                            @Override
                            public void signoutFailed() {
                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, emvenueViewParameters);
                                    displayNotifier.success(null);
                                } else {
                                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }
                        });
                    }else {
                        if (isEmVenueEvent(externalEventID)) {
                            EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, emvenueViewParameters);
                            displayNotifier.success(null);
                        } else {
                            displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    }
                    break;
                case EMVENUEVIEW_TRANSPORT:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_TRANSPORT", "Navigate");
                    if (isEmVenueEvent(externalEventID)) {
                        if (lanmefenEvent != null) {
                            String configAsJson = null;
                            // Putting the constant first keeps this null-safe when no
                            // eMServiceType was passed. Any other service type opens nothing but
                            // still reports success.
                            if ("eMVRideShare".equalsIgnoreCase(serviceType)) {
                                EmkitTransportConfig emkitTransportConfig = lanmefenEvent.getTransportRideshareConfig();
                                // The venue's place names go to both the rideshare and navigation
                                // screens together with the matching transport config as JSON.
                                ArrayList<EmkitPlace> emvenuePlacesInVenue = lanmefenEvent.getVenue().getPlaceNames();
                                Gson gson = new Gson();
                                configAsJson = gson.toJson(emkitTransportConfig);
                                emvenueMaster.openRideShare(configAsJson, emvenuePlacesInVenue);
                            } else if ("eMVNavigate".equalsIgnoreCase(serviceType)) {
                                EmkitTransportConfig emkitTransportConfig = lanmefenEvent.getTransportNavigationTrafficConfig();
                                ArrayList<EmkitPlace> emvenuePlacesInVenue = lanmefenEvent.getVenue().getPlaceNames();
                                Gson gson = new Gson();
                                configAsJson = gson.toJson(emkitTransportConfig);
                                emvenueMaster.openTransportNavigation(configAsJson, emvenuePlacesInVenue);
                            }
                        }
                        displayNotifier.success(null);
                    } else {
                        displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;
                default:
                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    break;
            }
        }
	}
}
