/*
 * Wraps the venue map REST endpoints in asynchronous Retrofit calls and turns each reply into
 * callbacks on a notifier that the caller supplies. Every public method first loads a
 * VenueMapApiService into the shared mAPIService field. It then builds a Call, often adding an API
 * key read from the emkitAPIKey string resource through the stored Context, and enqueues it, so
 * the method returns before any notifier method runs. Most methods treat only HTTP 200 as success
 * and, on any other status, pass the trace header text from getHeaders to onTraceMessageId before
 * the failure callback. The remaining methods skip the status and trace steps: some hand
 * response.body() straight to the success callback, while getNavigationData and
 * getMapSpecificCategories send a null body to failure instead.
 */
package com.alnovex.mapsmanager.utils;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;

import com.alnovex.mapsmanager.R;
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
import com.alnovex.mapsmanager.model.EmkitMapsFriendList;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.notifier.AcceptLocationInvitationNotifier;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.EmkitFriendsInviteNotifier;
import com.alnovex.mapsmanager.notifier.EmkitRequestFriendListNotifier;
import com.alnovex.mapsmanager.notifier.FriendMyLocationPermissionNotifier;
import com.alnovex.mapsmanager.notifier.FriendsListNotifier;
import com.alnovex.mapsmanager.notifier.FriendsLocationNotifier;
import com.alnovex.mapsmanager.notifier.GetBeaconListNotifier;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.InitiateFindMyFriendsNotifier;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.notifier.LocationInviteListNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapEscalatorsNotifier;
import com.alnovex.mapsmanager.notifier.MapLocationsNotifier;
import com.alnovex.mapsmanager.notifier.MapPlacesNotifier;
import com.alnovex.mapsmanager.notifier.MapPlayerGroupsNotifier;
import com.alnovex.mapsmanager.notifier.MapTeamStatsNotifier;
import com.alnovex.mapsmanager.notifier.MultipleMapsNotifier;
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier;
import com.alnovex.mapsmanager.notifier.RequestLocationNotifier;
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier;
import com.alnovex.mapsmanager.retrofit.VenueMapApiService;
import com.alnovex.mapsmanager.retrofit.VenueMapApiUtils;
import com.lanmefen.utils.logs.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request state apart from mAPIService, which every public method overwrites before
 * use. Methods can therefore be called in any order, and each enqueued call keeps its own Call
 * object and callback.
 */
public class MapAPIService {

    /**
     * Replaced at the start of every public method with a service from a new VenueMapApiUtils, so
     * no method relies on an earlier one having set it.
     */
    private VenueMapApiService mAPIService;
    /**
     * Used only to read resources: the emkitAPIKey string and the emkit_location_id integer.
     * Methods that send no API key, such as getNewMap and getMapLocations, never read it.
     */
    Context context;

    /**
     * The context must be non-null for every method that reads R.string.emkitAPIKey or
     * R.integer.emkit_location_id, or those methods throw before anything is enqueued.
     */
    public MapAPIService(Context context) {
        this.context = context;
    }

    /**
     * Requests one map's details by venue and map id. The notifier may be null, in which case the
     * request still runs and its result is dropped.
     */
    public void getNewMap(String venueId, String mapId, final MapDetailsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        // The JSON content type string goes as the first argument of getNewMapDetails, with
        // venueId and mapId following unchanged.
        Call<Maps> mapDetailsCall = mAPIService.getNewMapDetails("application/json;charset=UTF-8", venueId, mapId);
        // enqueue returns at once; the callback fires later with either an HTTP response of any
        // status or a transport error.
        mapDetailsCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // Computed for every reply, though only the non-200 branch passes it to the
                // notifier.
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }
                // Only exactly 200 counts as success here; other 2xx codes such as 201 or 204 fall
                // into the failure branch.
                if (response.code() == 200) {
                    // No null check: whatever the converter produced is handed to
                    // mapDetailsSuccess as is.
                    Maps mapApis = response.body();

                    if (notifier != null)
                    {
                        // A success always reports an empty trace id; only HTTP error replies
                        // carry the header text.
                        notifier.onTraceMessageId("");
                        notifier.mapDetailsSuccess(mapApis);

                    }

                } else {
                    if (notifier != null) {
                        // On a non-200 status the notifier gets the trace text first and the
                        // failure call second, so the two arrive as a pair.
                        notifier.onTraceMessageId(requestId);
                        notifier.mapDetailsFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                // Transport errors and body conversion errors land here with no response and so no
                // headers, which is why the trace id is reported empty. The log uses the
                // ContentValues class tag imported at the top.
                Log.e(TAG, "Unable to submit Get to API.");
                if (notifier != null) {
                    notifier.onTraceMessageId("");
                    notifier.mapDetailsFailure();
                }
            }
        });
    }

    /**
     * Same request and callback handling as getNewMap, sending venueCode and locationCode through
     * the getNewMapDetails endpoint.
     */
    public void getMap(String venueCode, String locationCode,
                       final MapDetailsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        Call<Maps> mapDetailsCall = mAPIService.getNewMapDetails("application/json;charset=UTF-8", venueCode, locationCode);
        mapDetailsCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }
                if (response.code() == 200) {
                    Maps mapApis = response.body();

                    if (notifier != null)
                    {
                        notifier.onTraceMessageId("");
                        notifier.mapDetailsSuccess(mapApis);

                    }

                } else {
                    if (notifier != null) {
                        notifier.onTraceMessageId(requestId);
                        notifier.mapDetailsFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                if (notifier != null) {
                    notifier.onTraceMessageId("");
                    notifier.mapDetailsFailure();
                }

            }
        });
    }


    /**
     * Fetches the category list for the API key. Unlike getNewMap, it calls the notifier without a
     * null check, so the notifier must be non-null.
     */
    public void getCategories(final CategoriesListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        // The key is read from resources on every call and is the only argument this endpoint
        // takes.
        Call<ArrayList<MapCategory>> listCategories = mAPIService.getMapCategories(context.getResources().getString(R.string.emkitAPIKey));
        listCategories.enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                // Logs at error level on every reply, whatever the status. For non-2xx replies
                // Retrofit leaves body() null, so the log then shows null.
                Log.e(TAG, "Map Success" + response.body());

                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    ArrayList<MapCategory> mapApis = response.body();
                    notifier.onEmkitCategoriesListSuccess(mapApis);

                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onEmkitCategoriesListFailure();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onTraceMessageId("");
                notifier.onEmkitCategoriesListFailure();


            }
        });

    }


    /**
     * Lists locations for a map code under a venue code. No API key is sent, and the notifier may
     * be null.
     */
    public void getMapLocations(String code, String mapCode, final MapLocationsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<MapsLocation.MapsList> mapDetailsCall = mAPIService.getMapLocations(code, mapCode);
        mapDetailsCall.enqueue(new Callback<MapsLocation.MapsList>() {
            @Override
            public void onResponse(Call<MapsLocation.MapsList> call, Response<MapsLocation.MapsList> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                    // A 200 passes the body, possibly null, to onSuccess; every other status
                    // reports the trace text and then onFailure.
                    if (response.code() == 200) {
                        if (notifier != null) {
                            notifier.onTraceMessageId("");
                            notifier.onSuccess(response.body());
                        }

                    } else {
                        if (notifier != null) {
                            notifier.onTraceMessageId(requestId);
                            notifier.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MapsLocation.MapsList> call, Throwable t) {
                    Log.e(TAG, "Unable to submit Get to API.");
                    if (notifier != null) {
                        // Failure is reported before the empty trace id here, the reverse of the
                        // order getNewMap uses in its onFailure.
                        notifier.onFailure();
                        notifier.onTraceMessageId("");
                    }
                }
            });

        }

        /**
         * Fetches every map for a venue code along with the API key; the notifier must be
         * non-null.
         */
        public void getMultipleMaps(String code, final MultipleMapsNotifier notifier) {
            mAPIService = new VenueMapApiUtils().getAPIService();

            Call<ArrayList<Maps>> listCategories = mAPIService.getMultipleMapDetails(context.getResources().getString(R.string.emkitAPIKey), code);
            listCategories.enqueue(new Callback<ArrayList<Maps>>() {
                @Override
                public void onResponse(Call<ArrayList<Maps>> call, Response<ArrayList<Maps>> response) {
                    String requestId = getHeaders(response);
                    if (requestId == null) {
                        requestId = " ";
                    }

                    // A 200 forwards the list exactly as received, which may be empty or null.
                    if (response.code() == 200) {
                        ArrayList<Maps> mapApis = response.body();
                        notifier.onTraceMessageId("");
                        notifier.multipleMapDetailsSuccess(mapApis);
                    } else {
                        notifier.onTraceMessageId(requestId);
                        notifier.multipleMapDetailsFailure();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Maps>> call, Throwable t) {
                    Log.e(TAG, "Unable to submit Get to API.");

                        notifier.multipleMapDetailsFailure();
                        notifier.onTraceMessageId("");

                }
            });
        }

        /**
         * Posts param as a raw JSON body and expects a non-empty list of places back. param must
         * already be serialized JSON text, because it is wrapped without parsing or checking.
         */
        public void getMapPlaces(String param,final MapPlacesNotifier notifier) {
            mAPIService = new VenueMapApiUtils().getAPIService();
            // RequestBody.create encodes the string using the charset in the media type, here
            // UTF-8, and labels the body with that content type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param);
            Call<ArrayList<MapPlacesList>> listCategories = mAPIService.getMapPlaces(context.getResources().getString(R.string.emkitAPIKey),body);
            listCategories.enqueue(new Callback<ArrayList<MapPlacesList>>() {
                @Override
                public void onResponse(Call<ArrayList<MapPlacesList>> call, Response<ArrayList<MapPlacesList>> response) {
                    String requestId = getHeaders(response);
                    if (requestId == null) {
                        requestId = " ";
                    }

                    Log.e(TAG, "Map Success" + response.body());

                    if (response.code() == 200) {
                        // A 200 with a null or empty list is treated as failure and carries the
                        // trace text; for example, a body of [] goes to mapPlacesFailure.
                        if(response.body()!=null && response.body().size() > 0) {
                            notifier.onTraceMessageId("");
                            ArrayList<MapPlacesList> placesLists = response.body();
                            // Index 0 exists here because the size check above requires at least
                            // one element.
                            Logger.i(TAG,"placesLists is ::" +response.body().get(0).getLocation_Id());
                            notifier.mapPlacesSuccess(placesLists);
                        }
                        else {
                            notifier.onTraceMessageId(requestId);
                            notifier.mapPlacesFailure();
                        }

                    } else {
                        notifier.onTraceMessageId(requestId);
                        notifier.mapPlacesFailure();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<MapPlacesList>> call, Throwable t) {
                    Log.e(TAG, "Unable to submit Get to API.");

                    // As in getMapLocations, the failure callback runs before the trace id is
                    // cleared.
                    notifier.mapPlacesFailure();
                    notifier.onTraceMessageId("");

                }
            });
        }

    /**
     * Posts param as JSON to the player-group endpoint keyed by code. It returns the same code
     * with the result, so a notifier handling several codes can match each reply to its request.
     */
    public void getPlayerGroupsData(String param,String code,final MapPlayerGroupsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param);
        Call<ArrayList<MapPlayerGroupData>> listCategories = mAPIService.getGroupPlayerData(code,body);
        listCategories.enqueue(new Callback<ArrayList<MapPlayerGroupData>>() {
            @Override
            public void onResponse(Call<ArrayList<MapPlayerGroupData>> call, Response<ArrayList<MapPlayerGroupData>> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                // Only the status decides: a 200 body goes through even when it is null or empty.
                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    ArrayList<MapPlayerGroupData> playerGroupData = response.body();
                    notifier.mapPlayerGroupDatasSuccess(playerGroupData,code);
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.mapPlayerGroupDatasFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapPlayerGroupData>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.mapPlayerGroupDatasFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Takes no arguments and sends no key. A 200 with no body is reported as failure with the
     * trace text, the same as a non-200 status.
     */
    public void getTeamStatsData(final MapTeamStatsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<MapTeamStatsResponse> listCategories = mAPIService.getTeamStatsData();
        listCategories.enqueue(new Callback<MapTeamStatsResponse>() {
            @Override
            public void onResponse(Call<MapTeamStatsResponse> call, Response<MapTeamStatsResponse> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    // This body check is what separates a usable 200 from an empty one; without
                    // it, mapTeamSuccess could receive null.
                    if(response.body()!=null) {
                        notifier.onTraceMessageId("");
                        MapTeamStatsResponse mapTeamStats = response.body();
                        notifier.mapTeamSuccess(mapTeamStats);
                    } else {
                        notifier.onTraceMessageId(requestId);
                        notifier.mapTeamFailure();
                    }
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.mapTeamFailure();
                }
            }

            @Override
            public void onFailure(Call<MapTeamStatsResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");

                notifier.mapTeamFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Posts param as JSON and reads only the status; the reply body is never opened, so success
     * carries no data.
     */
    public void initiateFindMyFriendData(String param,final InitiateFindMyFriendsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param);
        Call<ResponseBody> listCategories = mAPIService.initiateFindMyFriend(body);
        listCategories.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                // Any status other than exactly 200 goes to initiateFindMyFriendsFailure along
                // with the trace text.
                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    notifier.initiateFindMyFriendsSuccess();
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.initiateFindMyFriendsFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.initiateFindMyFriendsFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Posts param as JSON to the friend-location endpoint and chooses success or failure from the
     * status code alone.
     */
    public void getFriendLocationsData(String param,final FriendsLocationNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),param);
        Call<ResponseBody> listCategories = mAPIService.getFriendLocationList(body);
        listCategories.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    EmkitMapsFriendList mapTeamStats = new EmkitMapsFriendList();
                    notifier.onFriendsLocationSuccess(mapTeamStats);
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onFriendsLocationFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendsLocationFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Fetches the friends of userId. An empty list counts as failure, so a user with no friends
     * gets onFriendsListFailure with the trace text.
     */
    public void getFriendListData(String userId, final FriendsListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<FriendsList>> listCategories = mAPIService.getFriendList(userId);
        listCategories.enqueue(new Callback<ArrayList<FriendsList>>() {
            @Override
            public void onResponse(Call<ArrayList<FriendsList>> call, Response<ArrayList<FriendsList>> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    // Both a null body and a list of size 0 take the failure path below; only a
                    // list with at least one entry reaches onFriendsListSuccess.
                    if(response.body()!=null && response.body().size() > 0) {
                        notifier.onTraceMessageId("");
                        ArrayList<FriendsList> friendList = response.body();
                        notifier.onFriendsListSuccess(friendList);
                    } else {
                        notifier.onTraceMessageId(requestId);
                        notifier.onFriendsListFailure();
                    }
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onFriendsListFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FriendsList>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendsListFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Passes paramObject unchanged to allowFriendLocation and reports only the status; the reply
     * body is not read.
     */
    public void allowFriendLocationData(HashMap<String, Object> paramObject,final FriendMyLocationPermissionNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ResponseBody> listCategories = mAPIService.allowFriendLocation(paramObject);
        listCategories.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    notifier.onFriendMyLocationPermissionSuccess();
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendMyLocationPermissionFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Mirror of allowFriendLocationData against disallowFriendLocation, reporting through the same
     * two notifier methods. The notifier cannot tell from the callback alone which of the two
     * calls finished.
     */
    public void disallowFriendLocationData(HashMap<String, Object> paramObject,final FriendMyLocationPermissionNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ResponseBody> listCategories = mAPIService.disallowFriendLocation(paramObject);
        listCategories.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    notifier.onFriendMyLocationPermissionSuccess();
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendMyLocationPermissionFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Returns the raw reply text instead of a parsed model, which leaves parsing to the notifier.
     */
    public void getLocationInviteList(String userId, final LocationInviteListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ResponseBody> listCategories = mAPIService.getLocationInviteList(userId);
        listCategories.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    try {
                        // ResponseBody.string() reads the whole body into memory and closes it, so
                        // the text can be taken only once. A read error part-way through lands in
                        // the catch.
                        notifier.onLocationInviteListSuccess(response.body().string());
                    } catch (IOException e) {
                        // The trace id has already been reported empty at this point, so a read
                        // failure reaches the notifier with no trace text.
                        notifier.onLocationInviteListFailure();
                    }
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onLocationInviteListFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onLocationInviteListFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Sends paramObject to the request-location endpoint and tells the notifier only whether the
     * status was 200.
     */
    public void requestLocation(HashMap<String, Object> paramObject,final RequestLocationNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<RetroResponse> listCategories = mAPIService.requestLocation(paramObject);
        listCategories.enqueue(new Callback<RetroResponse>() {
            @Override
            public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    RetroResponse mapTeamStats = response.body();
                    notifier.onRequestLocationSuccess();
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onRequestLocationFailure();
                }
            }

            @Override
            public void onFailure(Call<RetroResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onRequestLocationFailure();
                notifier.onTraceMessageId("");

            }
        });
    }

    /**
     * Sends paramObject to accept an invitation and, like requestLocation, tells the notifier only
     * whether the status was 200.
     */
    public void acceptLocationInvitation(HashMap<String, Object> paramObject,final AcceptLocationInvitationNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<RetroResponse> listCategories = mAPIService.acceptLocationInvitation(paramObject);
        listCategories.enqueue(new Callback<RetroResponse>() {
            @Override
            public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    notifier.onTraceMessageId("");
                    RetroResponse mapTeamStats = response.body();
                    notifier.onAcceptLocationInvitationSuccess();
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onAcceptLocationInvitationFailure();
                }
            }

            @Override
            public void onFailure(Call<RetroResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onAcceptLocationInvitationFailure();
                notifier.onTraceMessageId("");

            }
        });
    }
    /**
     * Fetches invite candidates for param. Unlike getRequestFriendList, an empty list on 200 still
     * counts as success, and only a null body fails.
     */
    public void getInviteFriendListDetails(String param,final EmkitFriendsInviteNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<EmkitInviteFriends>> listCategories = mAPIService.getInviteFriendListDetails(param);
        listCategories.enqueue(new Callback<ArrayList<EmkitInviteFriends>>() {
            @Override
            public void onResponse(Call<ArrayList<EmkitInviteFriends>> call, Response<ArrayList<EmkitInviteFriends>> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }
                    if (response.code() == 200) {
                        // A 200 with body [] passes this test and reaches
                        // onEmkitFriendsInviteSuccess with an empty list.
                        if(response.body()!=null)
                        {
                        notifier.onTraceMessageId("");
                        ArrayList<EmkitInviteFriends> emkitFriendsInvite = response.body();
                        notifier.onEmkitFriendsInviteSuccess(emkitFriendsInvite);
                        }
                        else
                        {
                            notifier.onTraceMessageId(requestId);
                            notifier.onEmkitFriendsInviteFailure();
                        }

                    } else {
                        notifier.onTraceMessageId(requestId);
                        notifier.onEmkitFriendsInviteFailure();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<EmkitInviteFriends>> call, Throwable t) {

                    Log.e(TAG, "Unable to submit Get to API.");
                    notifier.onEmkitFriendsInviteFailure();
                    notifier.onTraceMessageId("");
                }
            }

        );
    }

    /**
     * Fetches pending friend requests for userId. On 200 at least one entry is required, so [] and
     * null both go to onRequestFriendsListFailure with the trace text.
     */
    public void getRequestFriendList(String userId, final EmkitRequestFriendListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<EmkitFindFriends>> listCategories = mAPIService.getRequestFriendList(userId);
        listCategories.enqueue(new Callback<ArrayList<EmkitFindFriends>>() {
            @Override
            public void onResponse(Call<ArrayList<EmkitFindFriends>> call, Response<ArrayList<EmkitFindFriends>> response) {
                String requestId = getHeaders(response);
                if (requestId == null) {
                    requestId = " ";
                }

                if (response.code() == 200) {
                    if(response.body()!=null && response.body().size()>0) {
                        notifier.onTraceMessageId("");
                        ArrayList<EmkitFindFriends> emkitFindFriends = response.body();
                        notifier.onRequestFriendsListSuccess(emkitFindFriends);
                    }
                    else
                    {
                        notifier.onTraceMessageId(requestId);
                        notifier.onRequestFriendsListFailure();
                    }
                } else {
                    notifier.onTraceMessageId(requestId);
                    notifier.onRequestFriendsListFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmkitFindFriends>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onRequestFriendsListFailure();
                notifier.onTraceMessageId("");

            }
        });
    }


    /**
     * Loads map data for LocaId with the API key and skips status checks and trace ids entirely.
     */
    public void LoadingMapData(String LocaId, final LegacyLoadMapDataNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        String emkitAPI=  context.getResources().getString(R.string.emkitAPIKey);


        Call<Maps> mapDetailsCalls = mAPIService.loadMapData(emkitAPI,LocaId);
        mapDetailsCalls.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {


                // Every HTTP reply, 200 or not, is reported as success. Retrofit sets body() to
                // null for non-2xx statuses, so LoadMapSuccess must accept null; for example, a
                // 404 arrives as LoadMapSuccess(null).
                notifier.LoadMapSuccess(response.body());


            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {

                // Only transport or conversion errors reach LoadMapDataFailure.
                notifier.LoadMapDataFailure();
            }
        });
    }

    /**
     * Follows the same pattern as LoadingMapData: any HTTP reply goes to onMapEscalatorsSuccess,
     * with a null body on error statuses.
     */
    public void GetMapEscalators(String LocaId, final MapEscalatorsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();


        Call<EmkitMapDirections> mapEscalatorCall = mAPIService.getMapEscalators(context.getResources().getString(R.string.emkitAPIKey),LocaId);
        mapEscalatorCall.enqueue(new Callback<EmkitMapDirections>() {
            @Override
            public void onResponse(Call<EmkitMapDirections> call, Response<EmkitMapDirections> response) {


                notifier.onMapEscalatorsSuccess(response.body());


            }

            @Override
            public void onFailure(Call<EmkitMapDirections> call, Throwable t) {

                notifier.onMapEscalatorsFailure();
            }
        });
    }

    /**
     * Fetches the beacon list using only the API key. The status is not checked, so
     * onBeaconListSuccess can receive null.
     */
    public void GetBeaconList(final GetBeaconListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();


        Call<BeaconListData> beaconListCall = mAPIService.getBeaconList(context.getResources().getString(R.string.emkitAPIKey));
        beaconListCall.enqueue(new Callback<BeaconListData>() {
            @Override
            public void onResponse(Call<BeaconListData> call, Response<BeaconListData> response) {


                notifier.onBeaconListSuccess(response.body());


            }

            @Override
            public void onFailure(Call<BeaconListData> call, Throwable t) {

                notifier.onBeaconListFailure();
            }
        });
    }

    /**
     * LocaId comes before the API key in this call, the reverse of the argument order in
     * LoadingMapData and GetMapEscalators.
     */
    public void getWalkablepathData(String LocaId, final WalkablePathNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<WalkableData> walkablependCall = mAPIService.getWalkablepathData(LocaId,context.getResources().getString(R.string.emkitAPIKey));
        walkablependCall.enqueue(new Callback<WalkableData>() {
            @Override
            public void onResponse(Call<WalkableData> call, Response<WalkableData> response) {
                // Called for every HTTP reply; the body is null for non-2xx statuses.
                notifier.onWalkablePathSuccess(response.body());
            }

            @Override
            public void onFailure(Call<WalkableData> call, Throwable t) {

                notifier.onWalkablePathFailure();
            }
        });
    }

    /**
     * Filters points of interest by categoryID, poi, category and genre within the app's fixed
     * location, taken from the emkit_location_id integer resource.
     */
    public void getPoiListBasedOnCategory(String categoryID, String poi, String category, String genre, final GetCategoryNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        // The integer resource is turned into text for the request; for example, a resource value
        // of 12 is sent as "12".
        Call<Maps> getPoiListBasedOnCategoryCall = mAPIService.getPoiListBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),
                String.valueOf(context.getResources().getInteger(R.integer.emkit_location_id)),
                categoryID,
                poi,
                category,
                genre);
        getPoiListBasedOnCategoryCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // The body passes unchecked, so error statuses arrive as onCategorySuccess(null).
                notifier.onCategorySuccess(response.body());
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {

                notifier.onCategoryFailure();
            }
        });
    }



    /**
     * Reuses the getPoiListBasedOnCategory endpoint but puts mapId where the fixed location id
     * normally goes, and sends empty strings for all four filter arguments.
     */
    public void getPoiListForLocation(String mapId, final GetPoiListForLocationNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        Call<Maps> getPoiListBasedOnCategoryCall = mAPIService.getPoiListBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),
                mapId,
                "",
                "",
                "",
                "");
        getPoiListBasedOnCategoryCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // As with the other unchecked calls, a non-2xx status reaches poiListSuccess with
                // a null body.
                notifier.poiListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {

                notifier.poiListFailure();
            }
        });
    }


    /**
     * Sends param as a plain argument rather than a RequestBody, along with a JSON content type
     * and the API key, and hands the raw reply text to the notifier.
     */
    public void getNavigationData(String param, final NavigationDataNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ResponseBody> listCategories = mAPIService.getNavigationData("application/json",context.getResources().getString(R.string.emkitAPIKey),param);
        listCategories.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Error responses carry no body
                    if (response.body() == null) {
                        notifier.navigationDataFailure();
                        return;
                    }
                    // string() buffers the whole reply and closes it, so the text is read exactly
                    // once here.
                    notifier.navigationDataSuccess(response.body().string());
                } catch (IOException e) {
                    // A read failure after the null check goes to the same failure callback as a
                    // missing body.
                    e.printStackTrace();
                    notifier.navigationDataFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport and conversion errors print their stack trace and then take the same
                // failure path.
                t.printStackTrace();
                notifier.navigationDataFailure();
            }
        });
    }

    /**
     * Single-category variant sent with the fixed location id from resources. It shares
     * GetCategoryNotifier with getPoiListBasedOnCategory, so both deliver through
     * onCategorySuccess.
     */
    public void getPoiBasedOnCategory(String categoryId, final GetCategoryNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        Call<Maps> getPoiListBasedOnCategoryCall = mAPIService.getPoiBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),
                String.valueOf(context.getResources().getInteger(R.integer.emkit_location_id)),
                categoryId);
        getPoiListBasedOnCategoryCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // Any HTTP status reaches onCategorySuccess here; the body is null for non-2xx
                // statuses.
                if (response != null)
                    notifier.onCategorySuccess(response.body());
                else
                    notifier.onCategoryFailure();
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {

                notifier.onCategoryFailure();
            }
        });
    }

    /**
     * Fetches the categories for one map. The null-body test stands in for a status check, because
     * Retrofit leaves body() null on non-2xx replies; for example, a 500 goes to
     * onMapBasedCategoryFailure.
     */
    public void getMapSpecificCategories(String mapId, final MapBasedCategoryNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<MapCategory>> listCategories = mAPIService.getMapSpecificCategories(context.getResources().getString(R.string.emkitAPIKey), mapId);
        listCategories.enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {
                if (response.body() != null)
                    notifier.onMapBasedCategorySuccess(response.body());
                else
                    notifier.onMapBasedCategoryFailure();
            }

            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {
                notifier.onMapBasedCategoryFailure();
            }
        });
    }

    // Returns the trace id header prefixed for display, or " " when absent
    private String getHeaders(Response<?> response) {
        response.headers();
        // Any exception while reading headers is swallowed and also yields " ", so every path
        // returns a non-null string.
        try {
            // OkHttp header lookup ignores case, so X-Amzn-Trace-Id matches too; a missing header
            // gives null.
            String traceId = response.headers().get("x-amzn-trace-id");
            // For example, a header value T is returned as two line breaks followed by T.
            return traceId != null ? "\n\n" + traceId : " ";
        } catch (Exception ignore) {
        }
        return " ";
    }

}
