/*
 * Acts as a process-wide entry point that the rest of the module calls for venue data, transport
 * hand-offs, ticket and ordering deep links, and a few stored flags. Most data methods create a
 * fresh VenueAPIService on the shared static context and pass the caller's notifier straight
 * through, so their results arrive later through those callbacks. The transport methods share
 * latitude, longitude and geofenceFlag: callingApi fills them from an event lookup and then calls
 * one of callingUber, callingLyft, callingWaze or googleMapRide, which read them to build the
 * outgoing URI. The object also listens on the default EventBus for ordering and member-info
 * events, and several paths do nothing unless the wallet module is reported available.
 */
package com.alnovex.emvenue;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.EmkitMemberNotifier;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.EventSightDetails;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEmvenueVenueNotifier;
import com.alnovex.emvenue.holder.GetEmvenueVenuebyVenueIdNotifier;
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.GetEventCategoryNotifier;
import com.alnovex.emvenue.holder.GetEventTagsNotifier;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.holder.GetEventsListV1Notifier;
import com.alnovex.emvenue.holder.LogEventServiceNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueOrderProvider;
import com.alnovex.emvenue.model.EmVenueOrderType;
import com.alnovex.emvenue.model.EmkitTmConfig;
import com.alnovex.emvenue.model.EmkitTmConfigList;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventRequest;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.myevents.ui.EmkitCombinedEvents;
import com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.StoreDetails;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.activity.MobileOrderingLocationActivity;
import com.alnovex.venuewallet.mobileordering.fragments.OrderVendorsDetailsFragment;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler;
import com.alnovex.venuewallet.orderingconfirmation.model.MobileOrderingEvent;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzAssetsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds one shared instance in emvenueMaster; create and fetch it only through getInstance,
 * because the private constructor reads the static context that getInstance sets first.
 */
public class EmvenueMaster {

    public static final String VENUEPREFERENCES = "EmvenueMaster";

    public static EmvenueMaster emvenueMaster = null;

    /**
     * Replaced on every getInstance call, so all instance methods use whichever context was passed
     * most recently, not the one the instance was built with; an Activity passed here stays
     * referenced until the next call.
     */
    public static Context context = null;

    public static String moduleVersion = "Venue/1.6.2-ticketing-SNAPSHOT";

    private static final String LYFT_PACKAGE = "me.lyft.android";

    private static final String LYFT_CLIENT_ID = "YOUR_LYFT_CLIENT_ID";

    /**
     * True when callingApi matched one of the event venue's place names against the sighted
     * places; the ride and navigation builders then leave out the destination coordinates. Reset
     * to false at the start of every successful lookup.
     */
    boolean geofenceFlag = false;

    /**
     * Venue GPS latitude as text, written by callingApi and read when building ride and navigation
     * URIs; it is an empty string when the venue has no coordinates, and a failed lookup leaves
     * the previous value in place.
     */
    String latitude = "";

    String longitude = "";


    /**
     * Activity into whose order_frame_layout loadFragment places the vendor details fragment; it
     * must be a FragmentActivity, because loadFragment casts it.
     */
    private Context confirmationContext;

    private EmvenueEventTagIds tagIdResponse;

    /**
     * Plain holders set and read through their accessors; nothing in this class fills them itself.
     */
    private EmvenueEventList venueEventList, venueAllEventList;

    String UBER_PACKAGE = "com.ubercab";

    /**
     * Filled from the emvenue_uber_clientid resource each time callingUber runs, so the resource
     * value replaces anything assigned earlier.
     */
    String UBER_CLIENT_ID = "";

    /**
     * Set by setOrderingMapFragment just before the ordering location screen starts, and returned
     * by getOrderingMapFragment.
     */
    public Fragment order_map_fragment;

    // This variable used to store the event details of a particular event
    public EmvenueEvents lookupEvent = null;

    private EmAppUserInfo eMAppUserInfo = null;

    private TicketBody cachePWATicketBody = null;
    /**
     * Filled asynchronously by getInternalEventsList; stays null until the first successful events
     * response, and getEmVenueEventsList returns it as is.
     */
    public EmvenueEventList emvenueList;

    private LinkedHashMap<String, String> cacheEventPriceInfoValues = null;

    private LinkedHashMap<String, String> cacheEventDateValues = null;

    private ViewGroup tmParentView = null;

    private String screenFlow = null;

    public EmkitTMMemberNotifier emkitTMMemberNotifier;

    /**
     * Starts at -1 and changes only through setFlowType; apart from the getter nothing here reads
     * it.
     */
    private int flowType = -1;

    private EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier = null;

    /**
     * Outcome stored by setTacitOrderStatus as the constant's text and mapped back by
     * getTacitOrderStatus.
     */
    public enum TACITOrderStatusType {
        SUCCESS,
        FAILURE
    }

    /**
     * Registers with the default EventBus only when the is_server_app resource is "0" and the
     * wallet module is available; onEvent(TicketmasterMemberInfo) tests the same pair to decide
     * whether to keep that registration. It reads the static context, so getInstance must assign
     * it before calling here.
     */
    private EmvenueMaster() {
        if(context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            if(EmvenueUtility.getInstance(context).isWalletModuleAvailable())
                EventBus.getDefault().register(this);
        }
    }

    /**
     * Assigns the context before the null check, so the constructor sees it on the first call, and
     * every later call replaces the context used by all members; the instance itself is built only
     * once.
     */
    public static EmvenueMaster getInstance(Context mcontext) {
        context = mcontext;
        if (emvenueMaster == null) {
            emvenueMaster = new EmvenueMaster();
        }
        return emvenueMaster;
    }

    /**
     * Loads the internal events list if it hasn't been loaded yet.
     */
    public void initVenue(final String appID, final String venueID) {

        // Starts a fetch only while no list is held; because the result is assigned in a callback,
        // calls made before the first response arrives each start another request, and
        // getEmVenueEventsList keeps returning null until then.
        if (emvenueList == null) {
            getInternalEventsList();
        }

    }
    /**
     * Forwards the identifier and app data map to VenueAPIService.getAppID; the user id result
     * comes back only through getAppUserID.
     */
    public void createAppUser(String identifeir, Map<String, String> appdata, final GetAppUserID getAppUserID){
        Logger.i("ContentValues","Emvenue Master createAppUser");
        VenueAPIService getAppUser = new VenueAPIService(context);
        getAppUser.getAppID(identifeir, appdata, getAppUserID);
    }

    /*
    This is a getter method
     */
    public EmvenueEventList getEmVenueEventsList() {
        return emvenueList;
    }

    /**
     * Writes the team key into the private emkit_info preferences, the same file where
     * getTmExtraData raises the tm_logout flag; apply writes to disk in the background while the
     * in-memory value is visible at once to getTMTeamInfo.
     */
    private void saveTMTeamInfo(String tmTeamInfo) {

        // To call the shared preference
        SharedPreferences.Editor mSharedPreferences = context.getSharedPreferences("emkit_info", 0).edit();
        mSharedPreferences.putString("tmTeamInfo", tmTeamInfo);
        mSharedPreferences.apply();
    }

    /**
     * Returns an empty string when no team has been saved yet, which getTmExtraData treats as no
     * previous team.
     */
    private String getTMTeamInfo() {

        // To call the shared preference
        SharedPreferences mSharedPreferences = context.getSharedPreferences("emkit_info", 0);
        return mSharedPreferences.getString("tmTeamInfo", "");
    }

    /**
     * Uses the Activity passed in, not the shared context, for the screen-view log.
     */
    public void logScreenViewEvent(Activity context, String screenName) {
        VzAnalyticsManager.logScreenFwk(context, screenName);
    }

    /**
     * Sends the already-formatted event data text through a new VenueAPIService; success or
     * failure is reported only to the notifier.
     */
    public void logEventData(String eventData,LogEventServiceNotifier logEventServiceNotifier) {
        VenueAPIService logEventService = new VenueAPIService(context);
        logEventService.logEventHelper(eventData,logEventServiceNotifier);
    }

    public void getEventsListV1(GetEventsListV1Notifier getEventsListV1Notifier) {
        VenueAPIService getEventsListV1Service = new VenueAPIService(context);
        getEventsListV1Service.getEventsListV1(getEventsListV1Notifier);

    }
    /**
     * The four getEventsList overloads differ only in which VenueAPIService request they issue;
     * each creates a new service on the shared context and passes the notifier through unchanged.
     */
    public void getEventsList(GetEventsListNotifier getEventsListNotifier) {

        VenueAPIService getEventsListService = new VenueAPIService(context);
        getEventsListService.getEventsList(getEventsListNotifier);

    }

    /**
     * Keeps its own null check so it can be called directly without starting a second fetch once a
     * list is stored.
     */
    private void getInternalEventsList() {
        if (emvenueList == null) {
            VenueAPIService getEventsListService = new VenueAPIService(context);
            getEventsListService.getEventsList(new GetEventsListNotifier() {
                @Override
                public void onEventsListSuccess(EmvenueEventList emvenueListResponse) {
                    // Replaces the shared list; a later initVenue finds it non-null and skips
                    // fetching.
                    emvenueList = emvenueListResponse;
                }

                // Leaves emvenueList null, so the next initVenue call retries the fetch.
                @Override
                public void onEventsListFailure() {

                }
            });
        }
    }

    /**
     * Joins category names with commas for the request, for example ["music", "sports"] becomes
     * "music,sports"; a null list sends an empty string, as does an empty list.
     */
    public void getEventsList(List<String> categories, GetEventsListNotifier getEventsListNotifier) {
        String tmp = "";
        if (categories != null) {
            tmp = TextUtils.join(",", categories);
        }
        VenueAPIService getEventsListService = new VenueAPIService(context);
        getEventsListService.getEventListBasedOnCategories(tmp,getEventsListNotifier);
    }

    /**
     * Paged request: limit and offsetNumber are passed through untouched along with the timestamp
     * and tag text.
     */
    public void getEventsList(String offsetTimeStamp, String tags, int limit, int offsetNumber, GetEventsListNotifier getEventsListNotifier) {

        VenueAPIService getEventsListService = new VenueAPIService(context);
        getEventsListService.getEventsListByDateRange(offsetTimeStamp,tags,limit,offsetNumber,getEventsListNotifier);
    }

    /**
     * Sends story tags, event tags and the time-slot request object together in one combined
     * request.
     */
    public void getEventsList(String storyTags, String eventTags, EmvenueEventRequest getEventsByEventTimeSlot, GetEventsListNotifier getEventsListNotifier) {
        VenueAPIService getEventsListCombined = new VenueAPIService(context);
        getEventsListCombined.getEventsListCombined(storyTags,eventTags,getEventsByEventTimeSlot,getEventsListNotifier);
    }

    /*
        This is a method that fetches the event details for the particular event id
     */
    public void getEventByEventId(String eventId,
                                  GetEventByEventIdNotifier getEventByEventIdNotifier) {
        VenueAPIService getEventByEventIdService = new VenueAPIService(context);
        getEventByEventIdService.getEventByEventId(eventId,getEventByEventIdNotifier);
    }

    /**
     * idType is passed through unchanged with the id, and the result comes back on the query
     * notifier rather than the by-id notifier.
     */
    public void getEventByExternalEventId(String eventId,int idType,
                                          GetEventByQueryNotifier getEventByQueryNotifier) {
        VenueAPIService getEventByEventIdService = new VenueAPIService(context);
        getEventByEventIdService.getEventBasedOnExternalEventId(eventId,idType,getEventByQueryNotifier);
    }

    public void getMenuList(String menuId,MenuListNotifier menuListNotifier) {
        VenueAPIService deliveryAPIService = new VenueAPIService(context);
        deliveryAPIService.getMenuList(menuId,menuListNotifier);
    }

    /**
     * The two getMenuListById overloads differ only in whether a provider id is sent; both forward
     * to the service with the caller's notifier.
     */
    public void getMenuListById(String venueId, String appId, MenuListNotifier menuListNotifier) {
        VenueAPIService deliveryAPIService = new VenueAPIService(context);
        deliveryAPIService.getMenuListById(venueId, appId,menuListNotifier);

    }

    /*
        This method is used to call the get menu api with the input parameters.
    */
    public void getMenuListById(String venueId, String appId, String providerId, MenuListNotifier menuListNotifier) {
        VenueAPIService deliveryAPIService = new VenueAPIService(context);
        deliveryAPIService.getMenuListById(venueId, appId,providerId, menuListNotifier);

    }

    /*
    This method is used to open the combined events screen.
    */
    public void startEmkitCombinedEventsActivity() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the shared context even when it is
        // not an Activity.
        Intent intent_emkitCombinedEventsActivity = new Intent(context, EmkitCombinedEvents.class);
        intent_emkitCombinedEventsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent_emkitCombinedEventsActivity);
    }

    public void startEmkitTournamentsEventsActivity(String externalEventId) {

        // Passes the external event id in a Bundle under the emExternalEventID key.
        Bundle args = new Bundle();
        args.putString("emExternalEventID", externalEventId);

        Intent intent_tournamentEventsActivity = new Intent(context, EmkitTournamentEventsActivity.class);
        intent_tournamentEventsActivity.putExtras(args);
        intent_tournamentEventsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent_tournamentEventsActivity);
    }

    public EmvenueEventTagIds getTagIdResponse() {
        return tagIdResponse;
    }

    public void setTagIdResponse(EmvenueEventTagIds tagIdResponse) {
        this.tagIdResponse = tagIdResponse;
    }

    public void getEventCategories(GetEventCategoryNotifier getEventCategoryNotifier) {
        VenueAPIService getEventCategoryService = new VenueAPIService(context);
        getEventCategoryService.getEventCategories(getEventCategoryNotifier);
    }

    public void getEventTags(GetEventTagsNotifier getEventTagsNotifier) {
        VenueAPIService getEventTagsService = new VenueAPIService(context);
        getEventTagsService.getEventTags(getEventTagsNotifier);
    }

    public void getEmvenueVenues(GetEmvenueVenueNotifier getEmvenueVenueNotifier) {
        VenueAPIService getEmvenueVenuesService = new VenueAPIService(context);
        getEmvenueVenuesService.getEmvenueVenues(getEmvenueVenueNotifier);
    }

    /**
     * vanueId is sent as the venue id; the result arrives on the by-venue-id notifier.
     */
    public void getEmvenueVenuesbyVenueId(String vanueId,GetEmvenueVenuebyVenueIdNotifier getEmvenueVenuebyVenueIdNotifier) {
        VenueAPIService getEmvenueVenuesbyVenueIdService = new VenueAPIService(context);
        getEmvenueVenuesbyVenueIdService.getEmvenueVenueByVenueId(vanueId,getEmvenueVenuebyVenueIdNotifier);
    }

    public EmvenueEventList getVenueEventList() {
        return venueEventList;
    }

    public void setVenueEventList(EmvenueEventList venueEventList) {
        this.venueEventList = venueEventList;
    }

    public EmvenueEventList getVenueAllEventList() {
        return venueAllEventList;
    }

    public void setVenueAllEventList(EmvenueEventList venueAllEventList) {
        this.venueAllEventList = venueAllEventList;
    }

    /**
     * Requests story details for the event within the given venue and reports through the
     * notifier.
     */
    public void getEmVenueStoryDetailsById(String eventId,String venueID,EmVenueStoryDetailsNotifier EmVenueStoryDetailsNotifier) {
        VenueAPIService getEmVenuestoryDetailsService = new VenueAPIService(context);
        getEmVenuestoryDetailsService.getEmVenueStoryDetailsById(eventId, venueID,EmVenueStoryDetailsNotifier);

    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    /**
     * Held for other code to read through the getter; logoutFromTmSso takes its own notifier
     * instead of this one.
     */
    public EmkitTMSSOLogoutNotifier getEmkitTMSSOLogoutNotifier() {
        return emkitTMSSOLogoutNotifier;
    }

    public void setEmkitTMSSOLogoutNotifier(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        this.emkitTMSSOLogoutNotifier = emkitTMSSOLogoutNotifier;
    }

    /**
     * invokeTransportOptions, invokeNavigateOptions and invokeRideshareOptions start the same
     * transport screen with the same places and event id; only the Transport extra differs, set
     * here to "TransportOptions".
     */
    public void invokeTransportOptions(ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat,String eventId) {
        Intent intent_viewActivity = new Intent(context, EmvenueTransportActivity.class);
        intent_viewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        EventSightDetails sights = new EventSightDetails();
        sights.setSightedPlacesArrayList(mAllTempPlaceLat);
        // The places travel as a parcelable list under sighted_places and the event id under
        // EventIdExtraArgument.
        intent_viewActivity.putParcelableArrayListExtra("sighted_places",mAllTempPlaceLat);
        intent_viewActivity.putExtra("Transport","TransportOptions");
        intent_viewActivity.putExtra("EventIdExtraArgument",eventId);
        context.startActivity(intent_viewActivity);


    }

    /**
     * invokeUber, invokelyft, invokeNative and invokewaze each pass a lowercase type key to
     * callingApi, which fetches the event first, so the outside app opens only after the network
     * answer returns.
     */
    public void invokeUber(ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat, String eventID) {

        callingApi(eventID,mAllTempPlaceLat,"uber");
    }

    public void invokelyft(ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat, String eventID) {
        callingApi(eventID,mAllTempPlaceLat,"lyft");

    }

    public void invokeNative(ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat, String eventID) {
        callingApi(eventID,mAllTempPlaceLat,"native");

    }

    public void invokewaze(ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat, String eventID) {

        callingApi(eventID,mAllTempPlaceLat,"waze");

    }


    public void invokeNavigateOptions(ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat,String eventId) {
        Intent intent_viewActivity = new Intent(context, EmvenueTransportActivity.class);
        intent_viewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        EventSightDetails sightsnew = new EventSightDetails();


        sightsnew.setSightedPlacesArrayList(mAllTempPlaceLat);
        intent_viewActivity.putParcelableArrayListExtra("sighted_places", mAllTempPlaceLat);


        // Same screen and extras as invokeTransportOptions, with the Transport extra set to
        // "NavigateOptions".
        intent_viewActivity.putExtra("Transport","NavigateOptions");
        intent_viewActivity.putExtra("EventIdExtraArgument",eventId);
        context.startActivity(intent_viewActivity);


    }

    public void invokeRideshareOptions(ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat,String eventId) {
        Intent intent_viewActivity = new Intent(context, EmvenueTransportActivity.class);
        intent_viewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        EventSightDetails sights = new EventSightDetails();


        sights.setSightedPlacesArrayList(mAllTempPlaceLat);
        intent_viewActivity.putParcelableArrayListExtra("sighted_places", mAllTempPlaceLat);

        // Same screen and extras again, with the Transport extra set to "RideshareOptions".
        intent_viewActivity.putExtra("Transport","RideshareOptions");
        intent_viewActivity.putExtra("EventIdExtraArgument", eventId);
        context.startActivity(intent_viewActivity);

    }

    public String getSDKVersion() {
        return "2.2";
    }

    /**
     * Does nothing unless the wallet module is available and the user is signed in; no callback
     * reports which check stopped it.
     */
    public void getGiftCards(String title) {
        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            if (isUserSignedIn())
                VenueWalletManager.getInstance(context).getGiftCards(title);
        }
    }

    /**
     * Calls buildIdentityCore on every check; nothing is cached in this class.
     */
    public boolean isUserSignedIn() {
        //This method is used to check whether user is signed in or not.
        return (IdentityConfig.buildIdentityCore(context).isUserSignedIn());
    }

    /**
     * Keeps the member notifier for onEvent(TicketmasterMemberInfo) and registers on the EventBus
     * only when that notifier is given, with isRegistered preventing a second registration. Opens
     * the web view screen only for a link whose provider parameter is "tmweb", compared ignoring
     * case, and whose link parameter is non-blank; any other link, including a null one, instead
     * reports success on emkitTMMemberNotifier2 when it is set.
     */
    public void invokeTicketMaster(final Context mContext, boolean isSsoLogin, final EmkitDeeplinkNotifier emkitDeeplinkNotifier, EmkitTMMemberNotifier emkitTMMemberNotifier, Uri deeplinkUri, boolean isServerApp, String packageName, EmkitMemberNotifier emkitTMMemberNotifier2) {
        this.emkitTMMemberNotifier = emkitTMMemberNotifier;
        if (emkitTMMemberNotifier != null)
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        // A null link is replaced by an empty URI so the query lookups below return null instead
        // of failing on a null reference.
        if (deeplinkUri == null)
            deeplinkUri = Uri.parse("");

        final String webURL = deeplinkUri.getQueryParameter("link");
        String provider = deeplinkUri.getQueryParameter("provider");

        if ("tmweb".equalsIgnoreCase(provider) && webURL != null && !webURL.trim().isEmpty()) {
            Intent intent = new Intent(mContext, TMWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("webUrl", webURL);
            mContext.startActivity(intent);
        } else {
            if (emkitTMMemberNotifier2 != null)
                emkitTMMemberNotifier2.onTMMemberUpdateSuccess();
        }
    }


    /**
     * Builds a string map of key, label and color values. With SSO it reads the config JSON, and
     * for each entry whose team id equals packageName ignoring case it saves the team and copies
     * that entry's values; a later matching entry overwrites an earlier one. Without SSO it takes
     * the consumer key, display name and two colors from app resources. An empty map comes back
     * when SSO is on and no config or no matching entry is found.
     */
    private Map<String, String> getTmExtraData(Context mContext, boolean isSsoLogin, String packageName) {

        Map<String, String> tmDeeplinkData = new HashMap<String, String>();

        if (isSsoLogin) {
            String emkit_config_id = VzAssetsHelper.loadTmConfig(mContext);
            if (emkit_config_id != null) {
                //Convert String to Object:
                EmkitTmConfigList emkitTmConfigList = new Gson().fromJson(emkit_config_id, EmkitTmConfigList.class);

                if (emkitTmConfigList != null && emkitTmConfigList.getTmConfig() != null) {

                    List<EmkitTmConfig> emkitTmConfigLists = emkitTmConfigList.getTmConfig();
                    for (EmkitTmConfig emConfig : emkitTmConfigLists) {

                        if (packageName != null && emConfig != null && emConfig.getTeamID() != null && packageName.equalsIgnoreCase(emConfig.getTeamID())) {

                            try {
                                //saved team info is empty or not, same or not?
                                String tmteamInfo = getTMTeamInfo();
                                // When a different team was saved before, raises tm_logout to "1"
                                // before overwriting the saved team; an empty saved value or the
                                // same package leaves the flag alone. Example: saved "teamA" with
                                // packageName "teamB" sets the flag, then saves "teamB".
                                if (tmteamInfo != null && !tmteamInfo.equals("") && !tmteamInfo.equals(packageName)) {
                                    SharedPreferences sharedPref = mContext.getSharedPreferences("emkit_info", mContext.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("tm_logout", "1");
                                    editor.apply();
                                }
                                saveTMTeamInfo(packageName);
                                tmDeeplinkData.put("consumerKey", emConfig.getConsumerKey());
                                tmDeeplinkData.put("displayName", emConfig.getDisplayName());
                                tmDeeplinkData.put("headerTitle", emConfig.getHeaderTitle());
                                tmDeeplinkData.put("logOutTitle", emConfig.getLogoutTitle());
                                tmDeeplinkData.put("closeTitle", emConfig.getCloseTitle());
                                tmDeeplinkData.put("tmBgColor", emConfig.getTmBGColor());
                                tmDeeplinkData.put("tmStatusColor", emConfig.getTmStatusColor());
                            } catch (Exception e) {
                                // Any exception while saving or copying ends the loop, keeping
                                // whatever entries were already put in the map.
                                break;
                            }

                        }
                    }

                }
            }

        } else {
            // Integer.toHexString of the ARGB int gives lowercase digits without zero padding: an
            // opaque color 0xFF00457C becomes "#ff00457c", while a color whose alpha is below 0x10
            // yields fewer than eight digits after the #.
            String tmBgColor = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.emvenue_tm_bg));
            String tmStatusColor = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.emvenue_tm_status_bar_bg));

            tmDeeplinkData.put("consumerKey", mContext.getString(R.string.emvenue_tm_consumer_key));
            tmDeeplinkData.put("displayName", mContext.getString(R.string.emvenue_tm_display_name));
            tmDeeplinkData.put("tmBgColor",tmBgColor );
            tmDeeplinkData.put("tmStatusColor", tmStatusColor);

        }
        return tmDeeplinkData;
    }

    /**
     * openRideShare and openTransportNavigation start the same vertical transport screen with the
     * venue JSON text and place list; only the from extra, "ride" or "navigation", differs. The
     * ArrayList goes in through the Serializable overload of putExtra, so every EmkitPlace in it
     * must be serializable as well.
     */
    public void openRideShare(String venue,ArrayList<EmkitPlace> places) {
        Intent intent_emvenuerideshare = new Intent(context, EmvenueVerticalTransportActivity.class);
        intent_emvenuerideshare.putExtra("jsonvalue",venue);
        intent_emvenuerideshare.putExtra("placenames",places);
        intent_emvenuerideshare.putExtra("from","ride");
        intent_emvenuerideshare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent_emvenuerideshare);
    }

    public void openTransportNavigation(String venue,ArrayList<EmkitPlace> places) {
        Intent intent_emvenuerideshare = new Intent(context, EmvenueVerticalTransportActivity.class);
        intent_emvenuerideshare.putExtra("jsonvalue",venue);
        intent_emvenuerideshare.putExtra("placenames",places);
        intent_emvenuerideshare.putExtra("from","navigation");
        intent_emvenuerideshare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent_emvenuerideshare);
    }

    /**
     * Serializes the menu request to JSON and asks EmvenueExtMaster for the menu with the app and
     * venue ids from resources plus the given venueId. On success the response is copied by a Gson
     * round trip and, if it has a sub-menu list, wrapped as the only entry of a new
     * EmVenueMenuResponse; every other outcome reports onMenuListFailure.
     */
    public void getMenuListByID(MenuJsonData id,String venueId,final MenuListNotifier menuListNotifier){
        Gson gson = new Gson();
        String json = gson.toJson(id);

        EmvenueExtMaster.getInstance(context).getMenuListByMenuID(context.getResources().getString(R.string.emvenue_app_id), context.getResources().getString(R.string.emvenue_venue_id),venueId,json, new VenueExtMenuResponseNotifier() {
            @Override
            public void onResponseSuccess(EmVenueMenuList emVenueMenuList) {
                // Gson turns a null response into the text "null", which is not empty; fromJson
                // then yields null and the check below sends it to failure.
                String resjson = new Gson().toJson(emVenueMenuList);
                if(resjson != null && !resjson.equals("")) {
                    EmVenueMenuList menuresponse = new Gson().fromJson(resjson, EmVenueMenuList.class);
                    if(menuresponse != null && menuresponse.getSubMenuList() != null) {
                        EmVenueMenuResponse responses = new EmVenueMenuResponse();
                        ArrayList<EmVenueMenuList> menulist = new ArrayList<EmVenueMenuList>();
                        menulist.add(menuresponse);
                        responses.setMenuList(menulist);
                        menuListNotifier.onMenuListSuccess(responses);
                    }
                    else {
                        menuListNotifier.onMenuListFailure();
                    }
                }
                else {
                    menuListNotifier.onMenuListFailure();
                }
            }


            @Override
            public void onResponseFailure() {
                menuListNotifier.onMenuListFailure();
            }

        });
    }

    /**
     * Same flow as the three-argument overload, but a null or blank venueID falls back to the
     * emvenue_app_id resource and a null or blank providerID to the emvenue_venue_id resource;
     * those two fill the first two arguments of getMenuListByMenuID, and venueId is the third.
     */
    public void getMenuListByID(MenuJsonData id, String venueID, String providerID, String venueId, final MenuListNotifier menuListNotifier){
        Gson gson = new Gson();
        String json = gson.toJson(id);
        if(venueID == null || venueID.trim().isEmpty())
            venueID = context.getResources().getString(R.string.emvenue_app_id);
        if(providerID == null || providerID.trim().isEmpty())
            providerID = context.getResources().getString(R.string.emvenue_venue_id);
        EmvenueExtMaster.getInstance(context).getMenuListByMenuID(venueID, providerID,venueId,json, new VenueExtMenuResponseNotifier() {
            @Override
            public void onResponseSuccess(EmVenueMenuList emVenueMenuList) {
                String resjson = new Gson().toJson(emVenueMenuList);
                if(resjson != null && !resjson.equals("")) {
                    EmVenueMenuList menuresponse = new Gson().fromJson(resjson, EmVenueMenuList.class);
                    if(menuresponse != null && menuresponse.getSubMenuList() != null) {
                        EmVenueMenuResponse responses = new EmVenueMenuResponse();
                        ArrayList<EmVenueMenuList> menulist = new ArrayList<EmVenueMenuList>();
                        menulist.add(menuresponse);
                        responses.setMenuList(menulist);
                        menuListNotifier.onMenuListSuccess(responses);
                    }
                    else {
                        menuListNotifier.onMenuListFailure();
                    }
                }
                else {
                    menuListNotifier.onMenuListFailure();
                }
            }


            @Override
            public void onResponseFailure() {
                menuListNotifier.onMenuListFailure();
            }

        });
    }

    /**
     * Hands the serialized request and the resource app and venue ids to EmvenueExtMaster.init.
     */
    public void initMenuCaching(MenuJsonData jsonData){
        Gson gson = new Gson();
        String json = gson.toJson(jsonData);
        EmvenueExtMaster.getInstance(context).init(context.getResources().getString(R.string.emvenue_app_id), context.getResources().getString(R.string.emvenue_venue_id),json);

    }


    /**
     * Reads the tmconfig.json asset as UTF-8 text in a single read; returns null when the asset
     * cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("tmconfig.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void setTmParentView(ViewGroup tmParentView) {
        this.tmParentView = tmParentView;
    }

    public ViewGroup getTmParentView() {
        return tmParentView;
    }

    public Context getConfirmationContext() {
        return confirmationContext;
    }

    public void setConfirmationContext(Context confirmationContext) {
        this.confirmationContext = confirmationContext;
    }

    /**
     * Runs on the posting thread whenever a MobileOrderingEvent is posted while this object is
     * registered; it shows a fresh vendor details fragment only when the wallet module is present.
     */
    @Subscribe
    public void onEvent(MobileOrderingEvent event) {
        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            loadFragment(new OrderVendorsDetailsFragment());
        }
    }

    /**
     * Does nothing until setConfirmationContext has stored an activity; replace removes any
     * fragment already in order_frame_layout. commit only schedules the change, and calling it
     * after that activity has saved its state throws IllegalStateException.
     */
    private void loadFragment(Fragment fragment) {
        if(confirmationContext != null) {
            FragmentManager fragmentManager = ((FragmentActivity) confirmationContext).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.alnovex.venuewallet.R.id.order_frame_layout, fragment, "");
            fragmentTransaction.commit();  // save the changes
        }
    }

    /**
     * Forwards the buy type and tag id to the external ticket module only when the wallet module
     * is present; otherwise nothing happens.
     */
    public void openPaciolanBuyModule(String type, String tagID) {
        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable())
            EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyModule(type,tagID);
    }

    /**
     * The fragment is stored before the location screen starts, so getOrderingMapFragment returns
     * it from that point; without the wallet module neither step happens and the previous fragment
     * stays.
     */
    public void setOrderingMapFragment(Fragment fragment) {
        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            this.order_map_fragment = fragment;
            Intent orderingMapIntent = new Intent(context, MobileOrderingLocationActivity.class);
            orderingMapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(orderingMapIntent);
        }
    }

    public Fragment getOrderingMapFragment() {
        return order_map_fragment;
    }

    public TicketBody getCachePWATicketBody() {
        return cachePWATicketBody;
    }

    public void setCachePWATicketBody(TicketBody cachePWATicketBody) {
        this.cachePWATicketBody = cachePWATicketBody;
    }

    /**
     * Looks up the event, copies its venue coordinates into the shared fields, decides
     * geofenceFlag by name matching, then dispatches on type. Example: venue places "Gate A" and
     * "Lot 3" with a sighted list holding "Lot 3" set geofenceFlag true, so callingUber sends only
     * the pickup action; with no shared name the venue coordinates go in as the dropoff.
     */
    private void callingApi(String eventID, ArrayList<EmvenueSightedPlaces> mAllTempPlaceLat,String type) {
        // Looks up the event's venue to decide whether the user is within its geofence before opening the transport option
        getInstance(context).getEventByEventId(eventID,new GetEventByEventIdNotifier() {
            @Override
            public void onEventByEventIdSuccess(EmvenueEvents emvenueEvents) {

                // The fetched event is kept as lookupEvent, and the three transport fields are
                // cleared first so values from a previous event do not carry into this one.
                lookupEvent = emvenueEvents;
                latitude = "";
                longitude = "";
                geofenceFlag = false;
                try {
                    // Coordinates are copied only when the venue and both GPS strings exist;
                    // otherwise latitude and longitude stay empty and geofenceFlag stays false.
                    if((emvenueEvents.getVenue() != null) && ((emvenueEvents.getVenue().getGpsLatitude() != null) && (emvenueEvents.getVenue().getGpsLongitude() != null))) {
                        latitude = emvenueEvents.getVenue().getGpsLatitude();
                        longitude = emvenueEvents.getVenue().getGpsLongitude();

                        String mTempPlace = null;
                        boolean placeFound = false;

                        ArrayList<EmkitPlace> Placenames = emvenueEvents.getVenue().getPlaceNames();
                        if (Placenames != null && Placenames.size() > 0) {
                            if (mAllTempPlaceLat != null && mAllTempPlaceLat.size() > 0) {

                                // The nested search stops at the first venue place whose name
                                // equals a sighted place name exactly, case included; placeFound
                                // carries the inner break out of the outer loop.
                                for (EmkitPlace place : Placenames) {
                                    for (EmvenueSightedPlaces mAllPlacesNames : mAllTempPlaceLat) {
                                        Logger.i(ContentValues.TAG, "transport matching place1 " + mAllPlacesNames.getPlace_name());
                                        Logger.i(ContentValues.TAG, "transport matching place2 " + place.getPlaceName());

                                        if (place.getPlaceName() != null && place.getPlaceName().equals(mAllPlacesNames.getPlace_name())) {
                                            mTempPlace = place.getPlaceName();
                                            placeFound = true;

                                            break;
                                        }
                                    }
                                    if (placeFound == true) {
                                        break;
                                    }
                                }
                            }
                        }


                        // mTempPlace is non-null only after a match, so it alone decides the flag.
                        if (mTempPlace != null) {
                            Logger.i(ContentValues.TAG, "transport matching");
                            geofenceFlag = true;
                        }
                        else  {
                            Logger.i(ContentValues.TAG, "transport matching false");

                            geofenceFlag = false;
                        }
                    }


                    // Dispatch keys are compared ignoring case, and an unknown type opens nothing.
                    // Any exception from the lookup data or the launch, including an activity that
                    // cannot be found, is caught below and only logged.
                    if (type.equalsIgnoreCase("uber")) {
                        callingUber();
                    } else if (type.equalsIgnoreCase("waze")) {
                        callingWaze();
                    } else if (type.equalsIgnoreCase("lyft")) {
                        callingLyft();
                    } else if (type.equalsIgnoreCase("native")) {
                        googleMapRide();
                    }
                } catch (Exception e) {
                    Logger.d(ContentValues.TAG, "Unable to open transport option: " + e.getMessage());
                }

            }

            @Override
            public void onEventByEventIdFailure() {
                // On a failed lookup the shared fields keep whatever the previous lookup left, and
                // the "native" type has no branch here, so it opens nothing.
                if (type.equalsIgnoreCase("uber")) {
                    callingUber();
                } else if (type.equalsIgnoreCase("waze")) {
                    callingWaze();
                } else if (type.equalsIgnoreCase("lyft")) {
                    callingLyft();
                }
            }
        });

    }

    /**
     * Check if the target application is installed.
     */
    static boolean isPackageInstalled(final Context context,
                                             final String packageName) {
        // getPackageInfo throws NameNotFoundException for a package it cannot see, which is read
        // as not installed.
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Builds a pickup request: inside the matched place it sends only the setPickup action,
     * outside it adds the venue as dropoff, for example
     * "&action=setPickup&dropoff[latitude]=40.1&dropoff[longitude]=-75.2". It uses the app scheme
     * when the package is installed and the mobile web link otherwise.
     */
    public void callingUber() {
        String mLatitude = latitude;
        String mLongitude = longitude;
        String action = "";

        Logger.i(ContentValues.TAG, "Calling Uber latitude :: " + mLatitude);

        Logger.i(ContentValues.TAG, "Calling Uber longitude :: " + mLongitude);
        UBER_CLIENT_ID = context.getResources().getString(R.string.emvenue_uber_clientid);


        if (geofenceFlag) {
            action = "&action=setPickup";
        } else {
            action = "&action=setPickup&dropoff[latitude]=" + mLatitude +
                    "&dropoff[longitude]=" + mLongitude;
        }

        if (isPackageInstalled(context, UBER_PACKAGE))
        {

            Uri uri = Uri.parse("uber://?client_id=" + UBER_CLIENT_ID + action);
            openLink(context,uri.toString());

            Logger.d(ContentValues.TAG, "Uber is already installed on your phone.");
        } else {
            Uri uri = Uri.parse("https://m.uber.com/ul/?client_id=" + UBER_CLIENT_ID+action);
            openLink(context,uri.toString());

            Logger.d(ContentValues.TAG, "Uber is not currently installed on your phone..");
        }


    }

    public void callingLyft() {

        String mLatitude = latitude;
        String mlongitude = longitude;

        Logger.i(ContentValues.TAG, "callingLyft latitude :: " + mLatitude);

        Logger.i(ContentValues.TAG, "callingLyft longitude :: " + mlongitude);
        // With the app installed, inside the matched place it opens the ride type alone and
        // outside it adds the venue as destination latitude and longitude; without the app it
        // opens the signup web page with LYFT_CLIENT_ID.
        if (isPackageInstalled(context, LYFT_PACKAGE)) {

            if (geofenceFlag) {
                openLink(context,"lyft://ridetype?id=lyft".toString());
            } else {

                Uri uri = Uri.parse("lyft://ridetype?id=lyft&destination[latitude]=" + mLatitude + "&destination[longitude]=" + mlongitude);
                openLink(context,uri.toString());

            }
            Logger.d(ContentValues.TAG, "Lyft is already installed on your phone.");

        } else {
            openLink(context,("https://www.lyft.com/signup/SDKSIGNUP?" +
                    "clientId=" + LYFT_CLIENT_ID + "&sdkName=android_direct").toString());
            Logger.d(ContentValues.TAG, "Lyft is not currently installed on your phone..");
        }


    }

    /**
     * Logs a Transport button click tagged google, then asks the maps app to navigate to
     * "latitude,longitude"; setPackage pins the intent to that app, and a null from
     * resolveActivity means nothing is started when it is missing.
     */
    public void googleMapRide() {


        logFwkEvent(context, "Button_click", "Transport", "google");

        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        }

    }


    /**
     * Opens any URI with ACTION_VIEW in a new task, so it works from a non-Activity context;
     * startActivity throws ActivityNotFoundException when no app handles the URI, and this method
     * leaves that to its caller.
     */
    static void openLink(Context context, String uri) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setFlags(browserIntent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setData(Uri.parse(uri));
        context.startActivity(browserIntent);
    }

    /**
     * Inside the matched place it opens navigation without a target, outside it passes
     * ll=latitude,longitude. If no app handles that scheme, the ActivityNotFoundException thrown
     * by openLink sends the user to the store page for the app instead.
     */
    public void callingWaze() {

        String mLatitude = latitude;
        String mlongitude = longitude;

        Logger.i(ContentValues.TAG, "callingWaze latitude :: " + mLatitude);

        Logger.i(ContentValues.TAG, "callingWaze longitude :: " + mlongitude);
        try {
            if (geofenceFlag) {
                openLink(context,"waze://?navigate=yes".toString());
            } else {
                Uri uri = Uri.parse("waze://?ll=" + mLatitude + "," + mlongitude + "&navigate=yes");
                openLink(context,uri.toString());

            }

        } catch (ActivityNotFoundException ex) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            context.startActivity(browserIntent);

        }
    }

    /**
     * Helper method for logging framework specific events.
     *
     * @param eventName     Event Name
     * @param eventCategory Event Category
     */
    private void logFwkEvent(Context context, String eventName, String eventCategory, String eventTagID) {
        // A null context skips logging entirely; screen reference and session id are sent as empty
        // strings.
        if (context != null) {

            // do Analytics logEvent with internal info only

            LogEvent logEvent = new LogEvent();

            // create log event info required for every log event or screen view
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());

            // category and type are separate from event details for reporting purposes.
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventName);
            logEvent.setEventValue(eventTagID);

            logEvent.setScreenReference("");
            logEvent.setSessionId("");

            VzAnalyticsManager.logEventFwk(logEvent);

        }
    }

    /**
     * Anything other than SUCCESS, including null, is stored as FAILURE.
     */
    public void setTacitOrderStatus(TACITOrderStatusType tacitOrderStatusType) {
        if(tacitOrderStatusType == TACITOrderStatusType.SUCCESS)
            StoreDetails.saveTacitOrderStatus(context,"SUCCESS");
        else
            StoreDetails.saveTacitOrderStatus(context,"FAILURE");
    }

    /**
     * Reads the stored text twice; a missing value or any text other than "SUCCESS" or "FAILURE"
     * maps to SUCCESS.
     */
    public TACITOrderStatusType getTacitOrderStatus() {
        if(StoreDetails.getTacitOrderStatus(context) != null) {
            switch(StoreDetails.getTacitOrderStatus(context)) {
                case "SUCCESS":
                    return TACITOrderStatusType.SUCCESS;
                case "FAILURE":
                    return TACITOrderStatusType.FAILURE;
            }
        }
        return TACITOrderStatusType.SUCCESS;
    }

    /**
     * Keeps the EventBus registration only in the case where the constructor made it, a non-server
     * app with the wallet module; when that pair does not hold, the registration made by
     * invokeTicketMaster ends after this first delivery. The info is passed on only when both it
     * and the stored member notifier are non-null.
     */
    @Subscribe
    public void onEvent(TicketmasterMemberInfo ticketmasterMemberInfo) {
        if (!(context.getString(R.string.is_server_app).equalsIgnoreCase("0") && EmvenueUtility.getInstance(context).isWalletModuleAvailable()))
            EventBus.getDefault().unregister(this);
        if (ticketmasterMemberInfo != null) {
            if (emkitTMMemberNotifier != null) {
                emkitTMMemberNotifier.onMemberUpdateSuccess(ticketmasterMemberInfo);
            }
        }
    }

    /**
     * Sends the emkitAPIKey resource and the stored user id with the request; segments come back
     * on the notifier.
     */
    public void getSegments(final TmSegmentsNotifier tmSegmentsNotifier) {
        new VenueAPIService(context).getSegments(context.getString(R.string.emkitAPIKey), InitV2Utility.getInstance(context).getEmp2UserId(), tmSegmentsNotifier);
    }

    /**
     * Only stores the info; geteMAppUserInfo returns null until this or seteMAppUserInfo runs.
     */
    public void initUserDetails(EmAppUserInfo userInfo) {
        seteMAppUserInfo(userInfo);
    }

    public void seteMAppUserInfo(EmAppUserInfo eMAppUserInfo) {
        this.eMAppUserInfo = eMAppUserInfo;
    }

    public EmAppUserInfo geteMAppUserInfo() {
        return eMAppUserInfo;
    }

    /**
     * Installs a one-shot sign-in listener, then shows the access page through VZAccessPageHandler
     * when the wallet module is present. Both outcomes clear the listener, so a later sign-in does
     * not repeat them; success opens the wallet when present and reports success with null, and
     * failure always reports Unauthorized whatever code arrived. Without the wallet module the
     * listener is set but no page is shown.
     */
    public void displayAccessPage(final EmVenueViewDisplayNotifier notifier,boolean loginRequired) {
        // Call EmkitInitMaster
        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
            @Override
            public void onTraceMessageId(String s) {
                Logger.i("Trace", s);
            }

            @Override
            public void signInSuccess() {
                if(EmvenueUtility.getInstance(context).isWalletModuleAvailable())
                    VenueWalletManager.getInstance(context).openWallet(context);
                if(notifier != null)
                    notifier.success(null);
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
            }

            @Override
            public void signInFailure(EmkitErrorCode emkitErrorCode) {
                if(notifier != null)
                    notifier.failure(EmkitErrorCode.Unauthorized);
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
            }
        });
        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable())
            new VZAccessPageHandler(context);
    }

    /**
     * Without the wallet module the notifier is never called.
     */
    public void logoutFromTmSso(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueAPIService getLogOutService = new VenueAPIService(context);
            getLogOutService.logoutFromTmSso(emkitTMSSOLogoutNotifier);
        }
    }

    /**
     * Reads the ordering parameters from the deep link, which must not be null. The lowercased
     * provider picks one branch: the first opens the buy module when type is present, the second
     * checks the event parameter when the link is not native, the third opens gift cards for the
     * gift card type, and any other provider goes to the mobile order module when the wallet is
     * present. Branches whose condition fails return without calling the notifier.
     */
    public void handleMobileOrder(Context context , String id ,EmkitDeeplinkNotifier notifier, Uri deeplinkURI, EmkitMemberNotifier emkitTMMemberNotifier){
        String location = deeplinkURI.getQueryParameter("location");
        String event = deeplinkURI.getQueryParameter("event");
        String type = deeplinkURI.getQueryParameter("type");
        String provider = deeplinkURI.getQueryParameter("provider");
        String tagId = deeplinkURI.getQueryParameter("tagId");
        String title = deeplinkURI.getQueryParameter("title");
        String vendorID = deeplinkURI.getQueryParameter("vendorID");
        String sectionName = deeplinkURI.getQueryParameter("sectionName");
        boolean isNativeApp = deeplinkURI.getBooleanQueryParameter("native",false);
        String tenantAccountId = deeplinkURI.getQueryParameter("tenantAccountId");
        String inSeat = deeplinkURI.getQueryParameter("inseat");
        String customMetaData = deeplinkURI.getQueryParameter("custom_metadata");

        // A null provider becomes empty so the comparisons below never hit a null reference.
        if(provider == null)
            provider = "";
        provider = provider.toLowerCase();

        if(provider.equalsIgnoreCase(EmVenueOrderProvider.PACIOLAN.getType())) {
            if(type !=null) {
                openPaciolanBuyModule(type,tagId);
                notifier.onSuccess(id,null);
            }
        } else if(provider.equalsIgnoreCase(EmVenueOrderProvider.TM.getType())) {
            if(!isNativeApp) {
                // A missing or empty event parameter fails with MISSING_PARAMETERS; otherwise
                // success goes to the member notifier, not to the deep link notifier.
                if(event == null || event.isEmpty()) {
                    notifier.onFailure(EmkitErrorCode.MISSING_PARAMETERS);
                } else {
                    emkitTMMemberNotifier.onTMMemberUpdateSuccess();
                }
            }
        } else if(provider.equalsIgnoreCase(EmVenueOrderProvider.DEFAULT.getType())) {
            if(type != null && type.equalsIgnoreCase(EmVenueOrderType.GIFTCARD.getType())) {
                getGiftCards(title);
                notifier.onSuccess(id,null);
            }
        } else {
            if(EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
                EmvenueMobileOrderMaster.Companion.getInstance(context).handleMobileOrder(context, id, notifier, deeplinkURI);
            }
        }
    }

    /**
     * Clears the order-scan flag first, then passes the link on unless its provider matches the
     * TACIT type ignoring case; a link with no provider is passed on.
     */
    public void handleInSeatOrder(Context context, Uri deeplinkURI){
        String provider = deeplinkURI.getQueryParameter("provider");

        if(EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderScanFlow(false);
            if (provider == null || !provider.equalsIgnoreCase(EmVenueOrderProvider.TACIT.getType()))
                EmvenueMobileOrderMaster.Companion.getInstance(context).handleInSeatOrder(context, deeplinkURI);
        }
    }

    /**
     * Both app user id methods go straight to StoreDetails with the shared context.
     */
    public String getAppUserId() {
        return StoreDetails.getAppUserId(context);
    }

    public void clearAppUserId() {
        StoreDetails.clearAppUserId(context);
    }

    /**
     * Overwrites the same field that callingApi sets after each successful lookup.
     */
    public void setLookupEvent(EmvenueEvents lookupEvent) {
        this.lookupEvent = lookupEvent;
    }

    public void invokeSeatGeekMaster(String eventName, EmkitDeeplinkNotifier deeplinkNotifier) {
    }

    public void logOutPresenceSDK() {
    }

}
