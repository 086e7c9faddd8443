/*
 * Central singleton that turns a map request into a map screen: the deeplink and map type decide
 * between an indoor SVG or Vz map fragment, an outdoor fragment, or a POI details activity. The
 * chosen fragment is handed back through an EmkitDeeplinkNotifier or EmkitMapOrderNotifier. POI
 * requests first fetch map data asynchronously through MapAPIService with this object as the
 * MapDetailsNotifier. Because of that, the deeplink, map type and notifier are stored in instance
 * fields and read again in mapDetailsSuccess. The static context set by getInstance is used for
 * every resource lookup, service and activity start, so getInstance must run before the methods
 * that use it. The remaining methods pass category and POI queries straight through to
 * MapAPIService.
 */
package com.alnovex.mapsmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.activity.OpenPgaMapActivity;
import com.alnovex.mapsmanager.activity.PoiInfoActivity;
import com.alnovex.mapsmanager.fragments.EmkitLegacyOutdoorMapFragment;
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;
import com.alnovex.mapsmanager.fragments.LegacySvgMapFragment;
import com.alnovex.mapsmanager.fragments.SvgMapFragment;
import com.alnovex.mapsmanager.fragments.VzMapFragment;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapOutdoorFragmentNotifier;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.VzMapsConfig;

import java.util.ArrayList;

public class EmkitMapsMaster implements MapDetailsNotifier {
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static EmkitMapsMaster emkitMapsMaster;
    /**
     * Static and replaced on every getInstance call, so later calls use the context passed most
     * recently.
     */
    private static Context context;
    public static ArrayList<EmvenueEvents> mapEventsList;
    ArrayList<MapPlacesList> placesLists = null;
    public static ArrayList<Maps> multipleMaps;
    /**
     * map_type, deeplink and mapFragmentNotifier are kept in fields because mapDetailsSuccess runs
     * later, after the asynchronous fetch, and needs them to choose its branch. A second request
     * started before the first returns overwrites them.
     */
    private String map_type;
    private String deeplink;
    private EmkitDeeplinkNotifier mapFragmentNotifier;
    private EmkitMapOrderNotifier mapOrderFragmentNotifier;
    private EmkitMapOutdoorFragment mapOutdoorFragment;
    MapOutdoorFragmentNotifier mapOutdoorFragmentNotifier;
    String mTournamentId = "r005";
    EmvenueEventList eventResponse;


    static boolean flag;

    /**
     * Returns the same instance after the first call, but always replaces the shared context with
     * mContext.
     */
    public static EmkitMapsMaster getInstance(Context mContext) {
        context = mContext;
        if (emkitMapsMaster == null) {
            emkitMapsMaster = new EmkitMapsMaster();
        }
        return emkitMapsMaster;
    }



    public EmkitMapOutdoorFragment getMapOutdoorFragment() {
        return mapOutdoorFragment;
    }

    public void setMapOutdoorFragment(EmkitMapOutdoorFragment mapOutdoorFragment) {
        this.mapOutdoorFragment = mapOutdoorFragment;
    }

    public void init() {


    }

    /**
     * Dispatches on map_type. Any type containing "poi" starts an asynchronous map fetch whose
     * result comes back to mapDetailsSuccess, and "indoor" in any case builds an indoor fragment.
     * Every other value falls through to the outdoor fragment. externalId is used only for the POI
     * fetch.
     */
    public void getMap(EmkitDeeplinkNotifier mapFragmentNotifier, String deeplink, String map_type, int externalId) {
        this.mapFragmentNotifier = mapFragmentNotifier;
        this.deeplink = deeplink;
        this.map_type = map_type;

        String externalEventId = externalId + "";
        if (map_type.contains("poi")) {
            MapAPIService mapAPIService = new MapAPIService(context);
            mapAPIService.getMap(context.getResources().getString(R.string.emkitAPIKey),
                    externalEventId, this);
        } else {
            if (map_type.equalsIgnoreCase("indoor")) {
                openIndoorMap(deeplink, mapFragmentNotifier);
            } else {
                openOutdoorMap(this.deeplink, mapFragmentNotifier);
            }
        }

    }

    /**
     * Reads the levelSelection query parameter, so a deeplink ending in
     * "/indoor/42?levelSelection=2" yields "2". A missing parameter or a parse exception yields
     * "0", the same default openIndoorMap starts from.
     */
    private String getLevelSelectionFromDeepLink(String mDeepLinkUrl) {
        try {
            Uri uri = Uri.parse(mDeepLinkUrl);
            String levelSelection = uri.getQueryParameter("levelSelection");
            if (levelSelection != null) {
                return levelSelection;
            }
        } catch (Exception ignored) {
        }
        return "0";
    }

    /**
     * Ordering variant of getMap. POI types go through getNewMap with this object as the callback.
     * Other types produce a food-flow SvgMapFragment only when the deeplink contains the indoor
     * map type string; for any other deeplink the order notifier is never called.
     */
    public void getMapForOrdering(EmkitMapOrderNotifier mapOrderFragmentNotifier, String deeplink, String map_type, int externalId) {
        this.mapOrderFragmentNotifier = mapOrderFragmentNotifier;
        this.deeplink = deeplink;
        this.map_type = map_type;
        String externalEventId = externalId + "";
        if (map_type.contains("poi")) {
            MapAPIService mapAPIService = new MapAPIService(context);
            mapAPIService.getNewMap(context.getResources().getString(R.string.emkitAPIKey),
                    externalEventId, this);
        } else {
            // Food ordering is only handled from indoor maps
            if (this.deeplink.contains(context.getResources().getString(R.string.maptype_indoor))) {
                SvgMapFragment svgMapFragment = new SvgMapFragment();
                Bundle bundle = new Bundle();
                // locationID here is the externalId argument, not a segment parsed from the
                // deeplink as in openIndoorMap.
                bundle.putString("locationID", externalEventId);
                bundle.putString("flowType", "food");
                svgMapFragment.setArguments(bundle);
                mapOrderFragmentNotifier.onSuccess(this.deeplink, svgMapFragment);
            }
        }
    }

    public EmkitMapOrderNotifier getMapOrderFragmentNotifier() {
        return mapOrderFragmentNotifier;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the stored context need not be an Activity, and
     * Android refuses to start an activity from a non-Activity context without it.
     */
    public void openOutdoorMap(String emExternalEventID) {
        Intent intent = new Intent(context, OpenPgaMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("emExternalEventID", emExternalEventID);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    /**
     * Callback for the fetch started by getMap or getMapForOrdering. The result is stored in the
     * static EmkitMapUtility.maps so that openPOI can read it. A non-POI type with a null result
     * reports nothing to the notifier.
     */
    @Override
    public void mapDetailsSuccess(Maps mapPojo) {
        EmkitMapUtility.maps=mapPojo;
        EmkitMapUtility emkitMapUtility=new EmkitMapUtility();
        if (map_type.contains("poi")) {
            // The POI id is the part after the first '/', so map_type "poi/315" opens POI "315". A
            // POI type with no '/' has no index 1 and throws here.
            String poi = map_type.split("/")[1];
            openPOI(poi);
        } else {
            if (mapPojo!=null){
                emkitMapUtility.mapProcess(mapPojo.getMaps(),context,deeplink,mapFragmentNotifier);
            }

        }
    }


    /**
     * Searches every map's POI list for poiId. On a match it starts PoiInfoActivity and reports
     * success with a null fragment, since no fragment is embedded. No map data, or no match,
     * reports an empty trace id followed by DATA_NOT_AVAILABLE.
     */
    public void openPOI(String poiId) {
        Maps mapPojo = EmkitMapUtility.maps;
        if (mapPojo != null && mapPojo.getMaps() != null && mapPojo.getMaps().size() > 0) {
            // Reset first so that a match from an earlier call cannot be reused when this id is
            // absent.
            SvgMapFragment.poiData = null;
            for (int i = 0; i < mapPojo.getMaps().size(); i++) {
                if (mapPojo.getMaps().get(i).getPoiList() != null && mapPojo.getMaps().get(i).getPoiList().size() > 0) {
                    for (int l = 0; l < mapPojo.getMaps().get(i).getPoiList().size(); l++) {
                        if (mapPojo.getMaps().get(i).getPoiList().get(l).getPoiId().equals(poiId)) {
                            SvgMapFragment.poiData = mapPojo.getMaps().get(i).getPoiList().get(l);
                            // The break leaves only the inner loop, so a match in a later map
                            // replaces one found in an earlier map.
                            break;
                        }
                    }
                }
            }
            if (SvgMapFragment.poiData == null) {
                if (mapFragmentNotifier != null) {
                    mapFragmentNotifier.onTraceMessageId("");
                    mapFragmentNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                }
                return;
            }
            Intent intent = PoiInfoActivity.getDataIntent(context, SvgMapFragment.poiData, false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (mapFragmentNotifier != null) {
                mapFragmentNotifier.onSuccess(deeplink, null);
            }
        } else {
            if (mapFragmentNotifier != null) {
                mapFragmentNotifier.onTraceMessageId("");
                mapFragmentNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
            }
        }
    }

    @Override
    public void mapDetailsFailure() {

    }

    public String getSDKVersion() {
        return "2.2";
    }

    /**
     * Each query method from here on builds a new MapAPIService on the shared context and passes
     * the caller's notifier straight through, so the results never come back through this class.
     */
    public void getPoiListBasedOnCategory(String locationId, String mapId,
                                          String category, String keyword,
                                          GetCategoryNotifier getPlacesNotifier) {
        MapAPIService mapAPIService = new MapAPIService(context);
        mapAPIService.getPoiListBasedOnCategory(locationId, mapId, category, keyword, getPlacesNotifier);
    }

    public void getPoiListForLocation(String latLong,GetPoiListForLocationNotifier getPoiListForLocationNotifier){
        MapAPIService mapAPIService = new MapAPIService(context);
        mapAPIService.getPoiListForLocation(latLong, getPoiListForLocationNotifier);
    }

    public void openIndoorMap(String deeplink, EmkitDeeplinkNotifier mapFragmentNotifier) {
        int externaltemp = context.getResources().getInteger(R.integer.emkit_location_id);
        String externalID = externaltemp + "";
        String levelSelection = "0";
        if (!TextUtils.isEmpty(deeplink)) {
            Uri uri = Uri.parse(deeplink);
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 1) {
                externalID = uri.getPathSegments().get(1);
            }
            levelSelection = getLevelSelectionFromDeepLink(deeplink);
        }


        // In legacy mode a boolean resource chooses between the two SVG fragments. Only
        // LegacySvgMapFragment receives levelSelection; the Vz fragment gets just the id.
        if (VzMapsConfig.useLegacyMaps()) {
            boolean legacyMapFlag = context.getResources().getBoolean(R.bool.emkit_legacy_map_flag);
            if (legacyMapFlag) {
                LegacySvgMapFragment svgMapFragment = new LegacySvgMapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("locationID", externalID);
                bundle.putString("levelSelection", levelSelection);
                svgMapFragment.setArguments(bundle);
                mapFragmentNotifier.onSuccess(deeplink, svgMapFragment);
            } else {
                SvgMapFragment svgMapFragment = new SvgMapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("locationID", externalID);
                svgMapFragment.setArguments(bundle);
                mapFragmentNotifier.onSuccess(deeplink, svgMapFragment);
            }
        } else {
            VzMapFragment vzMapFragment = VzMapFragment.newInstance(externalID);
            mapFragmentNotifier.onSuccess(deeplink, vzMapFragment);
        }

    }

    /**
     * Derives the id the same way as openIndoorMap, without a level selection.
     */
    public void openOutdoorMap(String deeplink, EmkitDeeplinkNotifier mapFragmentNotifier) {
        int externaltemp = context.getResources().getInteger(R.integer.emkit_location_id);
        String externalID = externaltemp + "";
        if (!TextUtils.isEmpty(deeplink)) {
            Uri uri = Uri.parse(deeplink);
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 1) {
                externalID = uri.getPathSegments().get(1);
            }
        }
        if (VzMapsConfig.useLegacyMaps()) {

            EmkitLegacyOutdoorMapFragment mapFragment = new EmkitLegacyOutdoorMapFragment();
            Bundle bundle = new Bundle();
            bundle.putString("locationID", externalID);
            mapFragment.setArguments(bundle);
            mapFragmentNotifier.onSuccess(deeplink, mapFragment);
        } else {
            VzMapFragment vzMapFragment = VzMapFragment.newInstance(externalID);
            mapFragmentNotifier.onSuccess(deeplink, vzMapFragment);
        }
    }



    public void getPoiBasedOnCategory(String firstCategory,GetCategoryNotifier getPlacesNotifier) {
        MapAPIService mapAPIService = new MapAPIService(context);
        mapAPIService.getPoiBasedOnCategory(firstCategory,getPlacesNotifier);

    }
    public void getMapSpecificCategories(String mapId,MapBasedCategoryNotifier mapBasedCategoryNotifier) {
        MapAPIService mapAPIService = new MapAPIService(context);
        mapAPIService.getMapSpecificCategories(mapId,mapBasedCategoryNotifier);

    }

    /**
     * Passes mapId where getMapForOrdering passes an event id, and the caller's notifier receives
     * the result instead of mapDetailsSuccess.
     */
    public void getMapPois(String mapId,MapDetailsNotifier mapDetailsNotifier){
        MapAPIService mapAPIService = new MapAPIService(context);
        mapAPIService.getNewMap(context.getResources().getString(R.string.emkitAPIKey), mapId, mapDetailsNotifier);
    }


}
