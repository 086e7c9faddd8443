/*
 * Each public method builds its query map or JSON body, sends the call through enqueue and hands
 * the parsed body to one notifier method, or to that notifier's failure method. appId and venueId
 * are read from string resources once, at construction, and fill most requests;
 * getEmvenueVenueByVenueId and the getMenuListById overloads take the venue as an argument
 * instead. getAppID also stores the returned user id in StoreDetails, and logoutFromTmSso makes no
 * request.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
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
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventRequest;
import com.alnovex.emvenue.retrofit.LanmefenEMVenueApiUtils;
import com.alnovex.emvenue.retrofit.LanmefenEmVenueApiService;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.google.gson.JsonObject;
import com.lanmefen.utils.logs.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The venue framework's services for the venue module: the app user, events, stories, venues,
 * menus, the live game and the schedule. Each answer goes to its notifier on the main thread; a
 * status other than 2xx or a body that is missing is a failure.
 */
public class VenueAPIService {

    /**
     * Kept for string resources and for StoreDetails, which reads and writes preferences through
     * it.
     */
    private final Context context;
    private final LanmefenEmVenueApiService service;
    private final String appId;
    private final String venueId;

    public VenueAPIService(Context context) {
        this.context = context;
        // One Retrofit service is built per VenueAPIService and shared by all of its calls.
        this.service = new LanmefenEMVenueApiUtils(context).getAPIService();
        // Read once here; every event, menu and venue call that does not take its own venue uses
        // these two values.
        this.appId = context.getString(R.string.emvenue_app_id);
        this.venueId = context.getString(R.string.emvenue_venue_id);
    }

    /**
     * Lets a method reference such as notifier::onVenuesSuccess stand in as the success handler
     * for any body type.
     */
    private interface OnBody<T> {
        void onBody(T body);
    }

    /**
     * Every call of this class passes through here, and exactly one of success or failure runs per
     * call, on the thread Retrofit delivers callbacks on, which on Android is the main thread.
     */
    private static <T> void enqueue(Call<T> call, OnBody<T> success, Runnable failure) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx answer whose body converts to null still counts as a failure, for example
                // a 204 No Content.
                if (response.isSuccessful() && response.body() != null) {
                    success.onBody(response.body());
                } else {
                    Logger.e("Venue call failed: " + response.code());
                    failure.run();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Logger.e("Venue call failed: " + t.getMessage());
                failure.run();
            }
        });
    }

    private static RequestBody json(String json) {
        // A null payload is sent as an empty JSON object.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json == null ? "{}" : json);
    }

    /**
     * Creates (or finds) the app user of this device; the id is kept for getAppUserId.
     */
    public void getAppID(String identifier, Map<String, String> appdata, GetAppUserID getAppUserID) {
        // identityGUID is added first, so an appdata entry with that key replaces it, because
        // JsonObject keeps one value per key.
        JsonObject body = new JsonObject();
        body.addProperty("identityGUID", identifier);
        if (appdata != null) {
            for (Map.Entry<String, String> entry : appdata.entrySet())
                body.addProperty(entry.getKey(), entry.getValue());
        }
        enqueue(service.createAppUser(body), response -> {
            // A missing or JSON-null vzUserId is a failure even on a 2xx answer; a numeric id
            // comes back as its decimal text.
            if (response.has("vzUserId") && !response.get("vzUserId").isJsonNull()) {
                String userId = response.get("vzUserId").getAsString();
                // The id is stored before the notifier runs, so getAppUserId already returns the
                // new id inside getAppUserIDSuccess.
                StoreDetails.saveAppUserId(context, userId);
                getAppUserID.getAppUserIDSuccess(userId);
            } else {
                getAppUserID.getAppUserIDFailure();
            }
        }, getAppUserID::getAppUserIDFailure);
    }

    public void logEventHelper(String eventData, LogEventServiceNotifier notifier) {
        // The response body is ignored; only whether the call succeeded reaches the notifier.
        enqueue(service.logEvent(json(eventData)), body -> notifier.onLogEventSuccess(), notifier::onLogEventFailure);
    }

    public void getEventsListV1(GetEventsListV1Notifier notifier) {
        // This is the same request as getEventsList with no filters; only the notifier methods
        // differ.
        enqueue(service.getEventsList(appId, venueId, new HashMap<>()), notifier::onEventsListV1Success, notifier::onEventsListV1Failure);
    }

    public void getEventsList(GetEventsListNotifier notifier) {
        getEventsList(new HashMap<>(), notifier);
    }

    private void getEventsList(Map<String, String> query, GetEventsListNotifier notifier) {
        enqueue(service.getEventsList(appId, venueId, query), notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    /**
     * Null or empty categories send no filter, which gives the same request as getEventsList.
     */
    public void getEventListBasedOnCategories(String categories, GetEventsListNotifier notifier) {
        Map<String, String> query = new HashMap<>();
        if (!TextUtils.isEmpty(categories))
            query.put("categories", categories);
        getEventsList(query, notifier);
    }

    /**
     * offsetTimeStamp, limit and offset are always sent, and tags only when it is non-empty; limit
     * 20 and offsetNumber 40 become limit=20 and offset=40.
     */
    public void getEventsListByDateRange(String offsetTimeStamp, String tags, int limit, int offsetNumber, GetEventsListNotifier notifier) {
        Map<String, String> query = new HashMap<>();
        query.put("offsetTimeStamp", offsetTimeStamp);
        if (!TextUtils.isEmpty(tags))
            query.put("tags", tags);
        query.put("limit", String.valueOf(limit));
        query.put("offset", String.valueOf(offsetNumber));
        getEventsList(query, notifier);
    }

    /**
     * Each filter is added only when it is present: a null timeSlot drops both dates, and a
     * timeSlot with only a start date sends startDate alone.
     */
    public void getEventsListCombined(String storyTags, String eventTags, EmvenueEventRequest timeSlot, GetEventsListNotifier notifier) {
        Map<String, String> query = new HashMap<>();
        if (!TextUtils.isEmpty(storyTags))
            query.put("storyTags", storyTags);
        if (!TextUtils.isEmpty(eventTags))
            query.put("eventTags", eventTags);
        if (timeSlot != null) {
            if (timeSlot.getStartDate() != null)
                query.put("startDate", timeSlot.getStartDate());
            if (timeSlot.getEndDate() != null)
                query.put("endDate", timeSlot.getEndDate());
        }
        getEventsList(query, notifier);
    }

    public void getEventByEventId(String eventId, GetEventByEventIdNotifier notifier) {
        Map<String, String> query = new HashMap<>();
        query.put("eventId", eventId);
        // The event is looked up within the configured venue.
        enqueue(service.getEvent(venueId, query), notifier::onEventByEventIdSuccess, notifier::onEventByEventIdFailure);
    }

    public void getEventBasedOnExternalEventId(String externalEventId, int idType, GetEventByQueryNotifier notifier) {
        Map<String, String> query = new HashMap<>();
        // The id type becomes part of the query key: idType 2 with id A1 sends
        // externalEventId2=A1.
        query.put("externalEventId" + idType, externalEventId);
        enqueue(service.getEvent(venueId, query), notifier::onSuccess, notifier::onFailure);
    }

    public void getEventCategories(GetEventCategoryNotifier notifier) {
        enqueue(service.getEventCategories(venueId), notifier::onEventCategorySuccess, notifier::onEventCategoryFailure);
    }

    public void getEventTags(GetEventTagsNotifier notifier) {
        enqueue(service.getEventTags(venueId), notifier::onEventTagsSuccess, notifier::onEventTagsFailure);
    }

    public void getEmvenueVenues(GetEmvenueVenueNotifier notifier) {
        // Venues are listed by app, not by the configured venue.
        enqueue(service.getVenues(appId), notifier::onVenuesSuccess, notifier::onVenuesFailure);
    }

    public void getEmvenueVenueByVenueId(String venueId, GetEmvenueVenuebyVenueIdNotifier notifier) {
        // Uses the venueId argument, which shadows the field, so any venue can be fetched.
        enqueue(service.getVenue(venueId), notifier::onVenueSuccess, notifier::onVenueFailure);
    }

    public void getEmVenueStoryFeed(String appKey, EmVenueStoryFeedNotifier notifier) {
        // The first argument tells a shared notifier which request answered: "feed" here,
        // "categories" for the category list, and the category or content type itself for the
        // filtered calls.
        enqueue(service.getStories(appKey, new HashMap<>()), body -> notifier.onStoryFeedSuccess("feed", body),
                () -> notifier.onStoryFeedFailure("feed"));
    }

    public void getEmVenueStoryCategoryList(String appKey, EmVenueStoryFeedNotifier notifier) {
        enqueue(service.getStoryCategories(appKey), body -> notifier.onStoryFeedSuccess("categories", body),
                () -> notifier.onStoryFeedFailure("categories"));
    }

    public void getEmVenueStoryCategory(String category, String appKey, EmVenueStoryFeedNotifier notifier) {
        Map<String, String> query = new HashMap<>();
        query.put("category", category);
        enqueue(service.getStories(appKey, query), body -> notifier.onStoryFeedSuccess(category, body),
                () -> notifier.onStoryFeedFailure(category));
    }

    public void getEmVenueStoryCategoryContent(String contentType, String appKey, EmVenueStoryFeedNotifier notifier) {
        Map<String, String> query = new HashMap<>();
        query.put("contentType", contentType);
        enqueue(service.getStories(appKey, query), body -> notifier.onStoryFeedSuccess(contentType, body),
                () -> notifier.onStoryFeedFailure(contentType));
    }

    public void getEmVenueStoryDetailsById(String appKey, String storyId, EmVenueStoryDetailsNotifier notifier) {
        enqueue(service.getStory(appKey, storyId), notifier::onStoryDetailsSuccess, notifier::onStoryDetailsFailure);
    }

    /**
     * The menus of the app's venue; bodyJson carries the user and the places the user is at.
     */
    public void getMenuList(String bodyJson, MenuListNotifier notifier) {
        // Uses the configured venue; json sends an empty object when bodyJson is null.
        enqueue(service.getMenuList(appId, venueId, json(bodyJson)), notifier::onMenuListSuccess, notifier::onMenuListFailure);
    }

    /**
     * The menus of the given venue.
     */
    public void getMenuListById(String venueId, String bodyJson, MenuListNotifier notifier) {
        // Same endpoint as getMenuList, with the venue taken from the argument.
        enqueue(service.getMenuList(appId, venueId, json(bodyJson)), notifier::onMenuListSuccess, notifier::onMenuListFailure);
    }

    /**
     * One menu of the given venue.
     */
    public void getMenuListById(String venueId, String menuId, String bodyJson, MenuListNotifier notifier) {
        // Differs from the overload above by the menuId in the request and a separate service
        // method.
        enqueue(service.getMenuListById(appId, venueId, menuId, json(bodyJson)), notifier::onMenuListSuccess, notifier::onMenuListFailure);
    }

    public void getLiveScore(EmvendorLiveScoreNotifier notifier) {
        // The emkit API key is read from resources on each call of the three live-game methods.
        enqueue(service.getLiveScore(context.getString(R.string.emkitAPIKey)), notifier::liveScoreSuccess, notifier::liveScoreFailure);
    }

    public void getLiveStats(EmvenueLiveStatsNotifier notifier) {
        // The failure carries a fixed message, not the status code or the error.
        enqueue(service.getLiveStats(context.getString(R.string.emkitAPIKey)), notifier::liveStatsSuccess,
                () -> notifier.liveStatsFailure("Failure in getting live stats"));
    }

    public void getScheduleInformation(EmvenueScheduleInfoNotifier notifier) {
        enqueue(service.getSchedule(context.getString(R.string.emkitAPIKey)), notifier::EmvenueScheduleInfoSuccess, notifier::EmvenueScheduleInfoFailure);
    }

    /**
     * The venue's events with their ticketing and wallet settings.
     */
    public void getGeneralEvents(EmvenueTicketEventListNotifier notifier) {
        // Uses both the app id and the configured venue.
        enqueue(service.getTicketEventsList(appId, venueId), notifier::emvenueonEventListSuccess, notifier::emvenueonEventListFailure);
    }

    public void getSegments(String apiKey, String userId, TmSegmentsNotifier notifier) {
        enqueue(service.getSegments(userId, apiKey), notifier::onSegmentsSuccess, notifier::onSegmentsFailure);
    }

    /**
     * Signs out of the ticket seller's web session: its stored session cookies are dropped.
     */
    public void logoutFromTmSso(EmkitTMSSOLogoutNotifier notifier) {
        // No request is made: the cookies are cleared synchronously and success is reported at
        // once on the calling thread, and a null notifier is allowed.
        EmvenueTMCookieManager.getInstance(context).clearCookie();
        if (notifier != null)
            notifier.onLogoutSuccess();
    }
}
