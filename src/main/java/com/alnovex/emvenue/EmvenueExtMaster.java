/*
 * Keeps the venue menu list in a process-wide singleton backed by a local database cache. init
 * stores the app id, venue id and request body, prunes cached rows older than 24 (unit set by the
 * helper) when any exist, then fetches the full list and replaces the cache with the serialized
 * response on success. getMenuListByMenuID answers one menu lookup: offline it searches the cached
 * JSON rows, online it asks the API and returns the first menu in the reply.
 */
package com.alnovex.emvenue;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.utils.EmVenueExtAPIService;
import com.alnovex.emvenue.utils.EmVenueExtDBHelper;

import java.util.HashMap;

public class EmvenueExtMaster {

    /**
     * Static and replaced on every getInstance(Context) call, so all methods use the most recent
     * caller's context.
     */
    private static Context context;
    private static EmvenueExtMaster emvenueExtMaster;
    private static EmVenueExtDBHelper menuListDB;

    private String appId = "";
    private String venueId = "";
    private String bodyJson = "";


    /**
     * Creates the instance on the first call; later calls keep it but still replace the stored
     * context.
     */
    public static EmvenueExtMaster getInstance(Context mContext) {
        context = mContext;
        if (emvenueExtMaster == null) {
            emvenueExtMaster = new EmvenueExtMaster();
        }
        return emvenueExtMaster;
    }

    /**
     * Returns null until getInstance(Context) has run at least once.
     */
    public static EmvenueExtMaster getInstance() {
        return emvenueExtMaster;
    }

    /**
     * Call this before getMenuList, which sends these stored values; until then they are empty
     * strings.
     */
    public void init(String _appId, String _venueId, String _bodyJson) {
        appId = _appId;
        venueId = _venueId;
        bodyJson = _bodyJson;
        getMenuListFromDB();
    }

    public void getMenuListFromDB() {
        // The success callback in getMenuList writes through this helper, so it must be assigned
        // before a fetch completes.
        menuListDB = new EmVenueExtDBHelper(context);
        long count = menuListDB.getMenuCount();
        if (count > 0) {
            menuListDB.checkOlderDate(24);
            getMenuList();
        } else {
            getMenuList();
        }
    }

    public void getMenuList() {
        EmVenueExtAPIService.getInstance(context).getMenulistResponse(appId, venueId, bodyJson,
                new MenuListNotifier() {
                    @Override
                    public void onMenuListSuccess(EmVenueMenuResponse emkitMenulistResponse) {
                        if (emkitMenulistResponse != null && emkitMenulistResponse.getMenuList() != null) {
                            Gson gson = new Gson();
                            // gson is always a Gson, so the GsonInstrumentation branch is the one
                            // that runs and serializes the whole response.
                            String json = !(gson instanceof Gson) ? gson.toJson(emkitMenulistResponse) : GsonInstrumentation.toJson(gson, emkitMenulistResponse);
                            long count = menuListDB.getMenuCount();
                            // The cache holds one response: old rows are cleared just before the
                            // new JSON is inserted, so a failure or a null menu list leaves the
                            // previous cache in place.
                            if (menuListDB.getMenuCount() > 0) {
                                menuListDB.clearDatabase();
                            }
                            menuListDB.insertData(json);
                            Log.d("", json);
                        }
                    }

                    @Override
                    public void onMenuListFailure() {
                        Log.d("", "EmkitChatResponse is failed");
                    }
                });
    }

    public void getMenuListByMenuID(String appId, String venueId, String menuId, String bodyJson, VenueExtMenuResponseNotifier responseListener) {

        // A null active network routes the lookup to the cache; any non-null network goes to the
        // API.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {

            menuListDB = new EmVenueExtDBHelper(context);
            EmVenueMenuResponse emkitMenulistResponse;
            long count = menuListDB.getMenuCount();

            if (count > 0) {
                Cursor cursor = menuListDB.getAllData();
                // looping through all stored rows and looking up the menu by id
                while (cursor.moveToNext()) {
                    // Column 2 is read as the JSON text of one cached response.
                    String json = cursor.getString(2);
                    Gson gson = new Gson();
                    emkitMenulistResponse = !(gson instanceof Gson) ? gson.fromJson(json, EmVenueMenuResponse.class) : GsonInstrumentation.fromJson(gson, json, EmVenueMenuResponse.class);
                    if (emkitMenulistResponse.getMenuList() != null) {

                        // Indexing by menu id means a duplicate id keeps its last entry. The
                        // listener is called once for each row whose menu list is present, with
                        // success or failure for that row.
                        HashMap<String, EmVenueMenuList> menuList = new HashMap<>();

                        for (int i = 0; i < emkitMenulistResponse.getMenuList().size(); i++) {
                            menuList.put(emkitMenulistResponse.getMenuList().get(i).getMenuId(), emkitMenulistResponse.getMenuList().get(i));
                        }

                        if (menuList.containsKey(menuId))
                            responseListener.onResponseSuccess(menuList.get(menuId));
                        else
                            responseListener.onResponseFailure();
                    }
                }
                cursor.close();
            } else {
                // With an empty cache and no network, failure is reported at once without a
                // request.
                responseListener.onResponseFailure();
            }
        } else {
            EmVenueExtAPIService.getInstance(context).getMenulistByMenuID(appId, venueId, menuId, bodyJson,
                    new MenuListNotifier() {
                        @Override
                        public void onMenuListSuccess(EmVenueMenuResponse emMenuresponse) {
                            if (emMenuresponse != null) {
                                Gson gson = new Gson();
                                String json = !(gson instanceof Gson) ? gson.toJson(emMenuresponse) : GsonInstrumentation.toJson(gson, emMenuresponse);
                                Log.d("", json);
                                // Only the first menu in the reply is passed on; a null or empty
                                // list calls neither listener method.
                                if (emMenuresponse.getMenuList() != null && emMenuresponse.getMenuList().size() > 0) {
                                    responseListener.onResponseSuccess(emMenuresponse.getMenuList().get(0));
                                }
                            }
                        }

                        @Override
                        public void onMenuListFailure() {
                            responseListener.onResponseFailure();
                            Log.d("", "EmkitChatResponse is failed");
                        }
                    });
        }
    }

}
