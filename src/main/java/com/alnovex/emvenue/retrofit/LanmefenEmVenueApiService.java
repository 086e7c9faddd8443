/*
 * Declares the venue framework's HTTP calls for Retrofit; each method returns a Call that does
 * nothing until it is executed or enqueued. The paths are relative, so the base URL must end with
 * a slash, which LanmefenEMVenueApiUtils adds. Some calls return typed models filled by Gson,
 * others return raw JsonElement or JsonObject trees for callers to read themselves.
 */
package com.alnovex.emvenue.retrofit;

import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.model.EmvenueEventCategory;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.model.EmvenueVenue;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The venue framework's endpoints: menus (the body carries the user and the places the user is
 * at), events, stories, venues, live game, schedule, and the app user.
 */
public interface LanmefenEmVenueApiService {
    /**
     * Both menu calls use the same path, and getMenuListById only adds a menuId query; Retrofit
     * drops a query parameter whose value is null.
     */
    @POST("VenueFwk/v2/menu/{venueId}")
    Call<EmVenueMenuResponse> getMenuList(@Path("venueId") String venueId, @Query("size") String size,
                                          @Body RequestBody body);

    @POST("VenueFwk/v2/menu/{venueId}")
    Call<EmVenueMenuResponse> getMenuListById(@Path("venueId") String venueId, @Query("size") String size,
                                              @Query("menuId") String menuId, @Body RequestBody body);

    /**
     * Sends and returns raw JSON objects; the caller builds the body.
     */
    @POST("emkit/v2/init")
    Call<JsonObject> createAppUser(@Body JsonObject body);

    /**
     * Takes a prebuilt RequestBody, so its content type is whatever the caller set.
     */
    @POST("emkit/v2/events")
    Call<JsonElement> logEvent(@Body RequestBody body);

    /**
     * Uses the same path as getTicketEventsList but parses into a different model; the map adds
     * query filters, and a null value in it makes Retrofit throw.
     */
    @GET("VenueFwk/v2/EventList/{appId}/{venueId}")
    Call<EmvenueEventList> getEventsList(@Path("appId") String appId, @Path("venueId") String venueId,
                                         @QueryMap Map<String, String> query);

    @GET("VenueFwk/v2/EventList/{appId}/{venueId}")
    Call<EmvenueTicketEventList> getTicketEventsList(@Path("appId") String appId, @Path("venueId") String venueId);

    /**
     * Looks up one event of a venue by the keys in the query map.
     */
    @GET("VenueFwk/EventLookUp/{venueId}")
    Call<EmvenueEvents> getEvent(@Path("venueId") String venueId, @QueryMap Map<String, String> query);

    @GET("VenueFwk/categories/{venueId}")
    Call<ArrayList<EmvenueEventCategory>> getEventCategories(@Path("venueId") String venueId);

    @GET("VenueFwk/tags/{venueId}")
    Call<EmvenueEventTagIds> getEventTags(@Path("venueId") String venueId);

    @GET("VenueFwk/venues/{appId}")
    Call<ArrayList<EmvenueVenue>> getVenues(@Path("appId") String appId);

    @GET("VenueFwk/venue/{venueId}")
    Call<EmvenueVenue> getVenue(@Path("venueId") String venueId);

    /**
     * Stories come back as a raw JSON tree, object or array, for the caller to read.
     */
    @GET("VenueFwk/V2/story/{appKey}")
    Call<JsonElement> getStories(@Path("appKey") String appKey, @QueryMap Map<String, String> query);

    @GET("VenueFwk/V2/storycategories/{appKey}")
    Call<JsonElement> getStoryCategories(@Path("appKey") String appKey);

    @GET("VenueFwk/story/{venueId}/{storyId}")
    Call<JsonObject> getStory(@Path("venueId") String venueId, @Path("storyId") String storyId);

    /**
     * The live score, live stats and schedule calls are keyed by app key, not by venue id.
     */
    @GET("VenueFwk/livescore/{appKey}")
    Call<EmkitLiveScoreResponse> getLiveScore(@Path("appKey") String appKey);

    @GET("VenueFwk/livestats/{appKey}")
    Call<EmvenueLiveStatsResponse> getLiveStats(@Path("appKey") String appKey);

    @GET("VenueFwk/schedule/{appKey}")
    Call<ArrayList<EmvenueScheduleInformation>> getSchedule(@Path("appKey") String appKey);

    /**
     * The API key travels as a query parameter, so it appears in the request URL.
     */
    @GET("emkit/v2/appusers/{userId}/segments")
    Call<JsonElement> getSegments(@Path("userId") String userId, @Query("apiKey") String apiKey);
}
