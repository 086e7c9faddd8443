/*
 * Declares the Retrofit endpoints for map data and find-my-friends; each method returns an
 * unstarted Call that runs only when the caller invokes execute() or enqueue(). Paths are relative
 * and resolve against the base URL set in VenueMapApiUtils. Typed bodies and results go through
 * the Gson converter installed there, while raw RequestBody and ResponseBody pass unconverted. A
 * method without an x-api-key parameter gets no key from this interface.
 */
package com.alnovex.mapsmanager.retrofit;

import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.FriendsList;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.MapsLocation;
import com.alnovex.mapsmanager.holder.RetroResponse;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.EmkitFindFriends;
import com.alnovex.mapsmanager.model.EmkitInviteFriends;
import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The venue's map services: maps with their POIs, categories, places and paths, and the
 * find-my-friends services. The app's key goes in the x-api-key header.
 */
public interface VenueMapApiService {
    /**
     * Takes a Content-Type header value instead of a key; Retrofit URL-encodes both path values,
     * so a mapId holding "/" stays one segment.
     */
    @GET("emkit/v2/maps/{venueId}/{mapId}")
    Call<Maps> getNewMapDetails(@Header("Content-Type") String contentType, @Path("venueId") String venueId,
                                @Path("mapId") String mapId);

    /**
     * Fetches every category; the mapId variant below narrows the same resource to one map.
     */
    @GET("emkit/v2/maps/categories")
    Call<ArrayList<MapCategory>> getMapCategories(@Header("x-api-key") String apiKey);

    @GET("emkit/v2/maps/categories/{mapId}")
    Call<ArrayList<MapCategory>> getMapSpecificCategories(@Header("x-api-key") String apiKey, @Path("mapId") String mapId);

    @GET("emkit/v2/maps/pois/{locationId}")
    Call<Maps> getPoiListBasedOnCategory(@Header("x-api-key") String apiKey, @Path("locationId") String locationId,
                                         @Query("categoryId") String categoryId, @Query("poi") String poi,
                                         @Query("category") String category, @Query("genre") String genre);

    /**
     * Shorter form of the call above for callers that filter by category id alone.
     */
    @GET("emkit/v2/maps/pois/{locationId}")
    Call<Maps> getPoiBasedOnCategory(@Header("x-api-key") String apiKey, @Path("locationId") String locationId,
                                     @Query("categoryId") String categoryId);

    /**
     * Sends neither header from this interface; both codes go into the path.
     */
    @GET("emkit/v2/maps/locations/{code}/{mapCode}")
    Call<MapsLocation.MapsList> getMapLocations(@Path("code") String code, @Path("mapCode") String mapCode);

    /**
     * Returns every map under one code as a list, parsed by Gson.
     */
    @GET("emkit/v2/maps/multiple/{code}")
    Call<ArrayList<Maps>> getMultipleMapDetails(@Header("x-api-key") String apiKey, @Path("code") String code);

    /**
     * The caller builds the RequestBody, media type included, and Retrofit sends it unchanged.
     */
    @POST("emkit/v2/maps/places")
    Call<ArrayList<MapPlacesList>> getMapPlaces(@Header("x-api-key") String apiKey, @Body RequestBody body);

    /**
     * The player-group lookup takes no key parameter, only the code and a caller-built body.
     */
    @POST("emkit/v2/maps/playergroups/{code}")
    Call<ArrayList<MapPlayerGroupData>> getGroupPlayerData(@Path("code") String code, @Body RequestBody body);

    /**
     * Takes no arguments and sends no header from this interface.
     */
    @GET("emkit/v2/maps/teamstats")
    Call<MapTeamStatsResponse> getTeamStatsData();

    /**
     * Legacy map load for a location; the result parses into the same Maps type as the v2 calls.
     */
    @GET("emkit/v2/maps/legacy/{locationId}")
    Call<Maps> loadMapData(@Header("x-api-key") String apiKey, @Path("locationId") String locationId);

    /**
     * Escalator data for one location, parsed into EmkitMapDirections.
     */
    @GET("emkit/v2/maps/escalators/{locationId}")
    Call<EmkitMapDirections> getMapEscalators(@Header("x-api-key") String apiKey, @Path("locationId") String locationId);

    /**
     * Returns the beacon list for the key alone, with no location in the path.
     */
    @GET("emkit/v2/maps/beacons")
    Call<BeaconListData> getBeaconList(@Header("x-api-key") String apiKey);

    /**
     * The path argument comes before the header here, unlike the other keyed methods, so callers
     * pass locationId first.
     */
    @GET("emkit/v2/maps/walkable/{locationId}")
    Call<WalkableData> getWalkablepathData(@Path("locationId") String locationId, @Header("x-api-key") String apiKey);

    /**
     * Returns the body unparsed, and the caller must read and close it; a null route leaves the
     * query parameter out.
     */
    @GET("emkit/v2/maps/navigation")
    Call<ResponseBody> getNavigationData(@Header("Content-Type") String contentType, @Header("x-api-key") String apiKey,
                                         @Query("route") String route);

    /**
     * Raw body in and raw body out; the caller builds the JSON and parses the reply.
     */
    @POST("emkit/v2/fmf/initiate")
    Call<ResponseBody> initiateFindMyFriend(@Body RequestBody body);

    /**
     * Like the call above, the caller builds the request and reads the raw reply.
     */
    @POST("emkit/v2/fmf/locations")
    Call<ResponseBody> getFriendLocationList(@Body RequestBody body);

    /**
     * The user id goes into the path, and the reply parses into a FriendsList array.
     */
    @GET("emkit/v2/fmf/friends/{userId}")
    Call<ArrayList<FriendsList>> getFriendList(@Path("userId") String userId);

    /**
     * Gson writes the map as a JSON object; allow and disallow both take this free-form shape.
     */
    @POST("emkit/v2/fmf/allow")
    Call<ResponseBody> allowFriendLocation(@Body HashMap<String, Object> body);

    @POST("emkit/v2/fmf/disallow")
    Call<ResponseBody> disallowFriendLocation(@Body HashMap<String, Object> body);

    /**
     * Returns the invite list unparsed, and the caller must read and close the body.
     */
    @GET("emkit/v2/fmf/invites/{userId}")
    Call<ResponseBody> getLocationInviteList(@Path("userId") String userId);

    /**
     * Request and accept both post a free-form map and parse the reply into RetroResponse.
     */
    @POST("emkit/v2/fmf/request")
    Call<RetroResponse> requestLocation(@Body HashMap<String, Object> body);

    @POST("emkit/v2/fmf/accept")
    Call<RetroResponse> acceptLocationInvitation(@Body HashMap<String, Object> body);

    /**
     * Lists the friends the user may invite, keyed by the user id in the path.
     */
    @GET("emkit/v2/fmf/invitefriends/{userId}")
    Call<ArrayList<EmkitInviteFriends>> getInviteFriendListDetails(@Path("userId") String userId);

    /**
     * Lists pending friend requests for the user id in the path.
     */
    @GET("emkit/v2/fmf/requests/{userId}")
    Call<ArrayList<EmkitFindFriends>> getRequestFriendList(@Path("userId") String userId);
}
