/*
 * Keeps one shared map session for the app: the loaded map data, the selected level, the category
 * list, search results, category filters and the focused POI. Callers must call setData before
 * anything that reads the map list, and setDataChangeListener before search results, category
 * filters or a locate-on-map action are applied, because both fields are lateinit. setData and
 * setCurrentLevelId choose the current map item; the filter methods and the center mode then
 * decide which POIs and bounds the map shows. Overlays, background polygons, icon lookups, POI
 * action intents and analytics calls all read this same state.
 */
package com.alnovex.mapsmanager.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.Uri

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiMultiCategories
import com.lanmefen.pathsdk.models.Overlay
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.android.AndroidUtils

import java.util.ArrayList

import kotlin.jvm.JvmStatic
import kotlin.text.Regex
import kotlin.text.RegexOption

import org.json.JSONArray
import org.json.JSONException

object MapsCoordinator {
    private lateinit var mapData: Maps
    /**
     * An empty id means no level was chosen, so the default map item is used; setData then fills
     * it with the chosen item's level id.
     */
    private var currentLevelId = ""
    private var currentMap: MapItem? = null
    private var mapCategories: MutableList<MapCategory> = mutableListOf()
    /**
     * Set by setFocusOn or the locate-on-map action and cleared only by removePoiFocus.
     */
    private var focusOnPoi: MapPoi? = null
    /**
     * Search results from every level; when not empty they replace all other filtering in
     * getFilteredPoiList.
     */
    private  var searchFilteredItems: List<MapPoi> = ArrayList()
    /**
     * Category names matched case-insensitively against each POI's category names; an empty list
     * means no category filter.
     */
    private var categoryFilters: MutableList<String> = mutableListOf()
    /**
     * Must be set before applySearchResultItems, applyCategoryFilters or a POI_LOCATE_ON_MAP
     * action, or reading it throws.
     */
    private lateinit var dataChangeListener : OnDataSetChange
    private const val EM_KIT_PREFERENCES = "emkit_info"
    fun setDataChangeListener(listener: OnDataSetChange) {
        dataChangeListener = listener
    }
    fun setData(mapData: Maps) {
        MapsCoordinator.mapData = mapData
        // A null map list is replaced with an empty one so the loops in the getters and in
        // getOverlaysToShow can run without null checks.
        if(MapsCoordinator.mapData.maps == null) {
            MapsCoordinator.mapData.maps = ArrayList()
        }
        currentMap = currentMapItem
        // Syncs the level id to the chosen item, so a first load with an empty id records the
        // default item's level; when no item matches, currentMap becomes null and the old id
        // stays.
        if (currentMap != null) currentLevelId = currentMap?.levelId ?: ""
    }


    private val currentMapItem: MapItem?
        private get() {
            // The result does not depend on the loop variable: an empty id returns the default
            // item on the first pass, and otherwise the inner search over all items returns the
            // first item whose levelId matches ignoring case. An empty map list returns null even
            // when the id is empty.
            for (mapItem in mapData.maps) {
                if (currentLevelId.isEmpty()) {
                    return defaultMapItem
                } else {
                    for (levelMapItem in mapData.maps) {
                        if (currentLevelId.equals(levelMapItem.levelId, ignoreCase = true)) {
                            return levelMapItem
                        }
                    }
                }
            }
            return null
        }

    private val defaultMapItem: MapItem?
        private get() {
            for (mapItem in mapData.maps) {
                // Picks the first item flagged "1" (case-insensitive); with none flagged, the
                // first item wins. For example, flags null, "1", "1" select the second item.
                if ("1".equals(mapItem.defaultActive, ignoreCase = true)) {
                    return mapItem
                }
            }
            return if (mapData.maps.isNotEmpty()) mapData.maps[0] else null
        }

    fun shouldHideSearchBar(): Boolean {
        var shouldShowSearch = false
        // The comparison is case-sensitive, and a null current map or level type counts as outdoor
        // through getLevelMapType's default.
        val isOutdoor: Boolean = getLevelMapType() == "outdoor"
        if (isOutdoor) shouldShowSearch = !(currentMap?.poiList.isNullOrEmpty() || currentMap!!
            .poiList.size <= 1)
        else {
            var mapImage: String? = null
            // An indoor image is the SVG when that is non-empty, otherwise the plain image, so
            // only a PNG fallback or a PNG path hides search.
            mapImage = if (currentMap?.mapSvgImage.isNullOrEmpty()) {
                currentMap?.mapImage
            } else {
                currentMap?.mapSvgImage
            }
            val isPngMap =
                !mapImage.isNullOrEmpty() && mapImage.endsWith(".png", ignoreCase = true)
            // Search is shown only with at least two POIs on the current level and, indoors, no
            // PNG image. For example, an indoor level with three POIs and "floor.PNG" returns
            // true, so the bar is hidden.
            shouldShowSearch = !(currentMap?.poiList.isNullOrEmpty() || currentMap!!
                .poiList.size <= 1 || isPngMap)
        }
        return !shouldShowSearch
    }

    fun getSelectedMapItem(): MapItem? {
        return currentMap
    }

    fun getMapItems(): MutableList<MapItem> {
        return mapData.maps
    }


    fun getLevelName(): String? {
        return currentMap?.levelName
    }

    fun getLevelId(): String {
        return currentMap?.levelId ?: "0"
    }

    fun getLevelNumber(): Int {
        // Converts a one-based level id to a zero-based index: "3" gives 2, while "0" or a
        // negative id gives 0; an id that is not an integer makes toInt throw.
        return if (getLevelId().toInt() > 0) getLevelId().toInt() - 1 else 0
    }

    fun getLevelMapType(): String {
        return currentMap?.levelType ?: "outdoor"
    }

    val centerLocation: Location
        get() {
            val centerLocation = Location("")
            // A missing coordinate becomes 0.0 rather than failing, so a map item without
            // coordinates centers on 0,0.
            val lat = if (currentMap?.latitude != null) currentMap!!.latitude.toDouble() else 0.0
            val lon = if (currentMap?.longitude != null) currentMap!!.longitude.toDouble() else 0.0
            centerLocation.latitude = lat
            centerLocation.longitude = lon
            return centerLocation
        }
    /*category images*/
    /**
     * Set current category list
     * @param categories new list of category
     */
    fun setCategories(categories: MutableList<MapCategory>?) {
        mapCategories = categories ?: mutableListOf()
    }

    fun getCategories(): MutableList<MapCategory> {
        return mapCategories
    }

    fun getFilteredPoiList(): List<MapPoi> {
        /**
         * if there is searchFilteredItems then it should show it only
         */
        val mapPoiList: MutableList<MapPoi> = ArrayList()
        // Search results win over category filters. With category filters only, a POI on the
        // current level is kept when any of its category names matches any filter, and the found
        // flag and breaks add each POI once.
        if (searchFilteredItems.isNotEmpty()) return searchFilteredItems else if (categoryFilters.isNotEmpty()) {
            for (mapPoi in getMapPoiList()) {
                var found = false
                for (filter in categoryFilters) {
                    for (multiCategory in mapPoi.multiCategories) {
                        if (filter.equals(multiCategory.name, ignoreCase = true)) {
                            mapPoiList.add(mapPoi)
                            found = true
                            break
                        }
                    }
                    if (found) break
                }
            }
            return mapPoiList
        }
        // With neither filter set, every POI of the current level is returned, or an empty list
        // when no level is selected.
        return getMapPoiList()
    }

    fun hasFiltersOn(): Boolean {
        return searchFilteredItems.isNotEmpty() || categoryFilters.isNotEmpty()
    }

    fun getBounds(): LatLngBounds? {
        val builder: LatLngBounds.Builder = LatLngBounds.builder()
        // COORDINATES mode always yields null here, so callers must center by other means.
        when (VzMapsConfig.getCenterMode()) {
            VzMapsConfig.CenterMode.COORDINATES -> {}
            VzMapsConfig.CenterMode.BOUNDS -> {
                // Re-resolves the item from currentLevelId instead of using currentMap, and builds
                // bounds from its north-east and south-west corners.
                val currentMapItem = currentMapItem
                if (currentMapItem != null) {
                    builder.include(LatLng(currentMapItem.northEastLatitude, currentMapItem.northEastLongitude))
                    builder.include(LatLng(currentMapItem.southWestLatitude, currentMapItem.southWestLongitude))
                    return builder.build()
                }
            }
            VzMapsConfig.CenterMode.POI_INCLUSION -> {
                // Each access rebuilds the filtered list, and a null POI coordinate is included as
                // 0.0.
                if (getFilteredPoiList().isEmpty()) return null
                for (i in getFilteredPoiList().indices) {
                    val latitude = if (getFilteredPoiList().get(i).latitude != null) getFilteredPoiList().get(i).latitude.toDouble() else 0.0
                    val longitude = if (getFilteredPoiList().get(i).longitude != null) getFilteredPoiList().get(i).longitude.toDouble() else 0.0
                    builder.include(LatLng(latitude, longitude))
                }
                return builder.build()
            }
        }
        return null
    }

    fun isLocationInsideBoundary(currentLocation: Location): Boolean {
        val bounds = getBounds()
        // Returns false whenever no bounds exist: COORDINATES mode, no current item, or an empty
        // filtered list.
        return bounds?.contains(LatLng(currentLocation.latitude, currentLocation.longitude)) ?: false
    }

    private fun getMapPoiList(): List<MapPoi> {
        val selectedMapItem = getSelectedMapItem()
        return if (selectedMapItem != null) selectedMapItem.poiList else ArrayList()
    }

    fun setCurrentLevelId(levelId: String) {
        // Set the location floor level by id
        currentLevelId = levelId
        // Re-running setData recomputes currentMap for the new id; setData must already have run
        // once, since mapData is lateinit.
        setData(mapData)
    }

    fun applySearchResultItems(poiList: MutableList<MapPoi>) {
        // The caller's list is stored as given, not copied, and passing an empty list clears the
        // search filter.
        searchFilteredItems = poiList
        dataChangeListener.onUpdateLocations(true)
    }

    fun applyCategoryFilters(filters: MutableList<String>) {
        categoryFilters = filters
        // Listeners get false here and true for search results, so they can tell a category change
        // from a search or focus change.
        dataChangeListener.onUpdateLocations(false)
    }

    fun isItFocusOnPoi(): Boolean {
        return focusOnPoi != null
    }

    fun getFocusOn(): MapPoi? {
        return focusOnPoi
    }

    fun setFocusOn(poi: MapPoi) {
        focusOnPoi = poi
    }

    fun removePoiFocus() {
        focusOnPoi = null
    }

    fun getSearchResultsFor(searchTerm: String): List<MapPoi> {
        val resultList: MutableList<MapPoi> = ArrayList()
        val firstList: MutableList<MapPoi> = ArrayList()
        val lastList: MutableList<MapPoi> = ArrayList()
        // Searches POIs on every level, not only the current one; an empty term returns an empty
        // list.
        if (searchTerm.isNotEmpty()) {
            for (mapItem in mapData.maps) {
                for (mapPoi in mapItem.poiList) {
                    // Whole-word match first, then partial title match, then search tags
                    if (Regex("(?<!\\S)" + Regex.escape(searchTerm) + "(?!\\S)", RegexOption.IGNORE_CASE).containsMatchIn(mapPoi.title)) {
                        resultList.add(mapPoi)
                    } else if (mapPoi.title.contains(searchTerm, ignoreCase = true)) {
                        firstList.add(mapPoi)
                    } else {
                        // A POI joins the tag group once, at its first matching tag, and each POI
                        // lands in at most one group.
                        val tags: MutableList<String> = mapPoi.searchTags ?: ArrayList()
                        for (tag in tags) {
                            if (tag.contains(searchTerm, ignoreCase = true)) {
                                lastList.add(mapPoi)
                                break
                            }
                        }
                    }
                }
            }
        }
        // Whole-word matches come first, then partial title matches, then tag matches, each group
        // kept in map and POI order.
        resultList.addAll(firstList)
        resultList.addAll(lastList)
        return resultList
    }

    /**
     * Check for container background overlay color
     * @param context the context to get color helper
     * @return PolygonOptions
     */
    fun getBackgroundColoredPolygon(context: Context): PolygonOptions? {
        val bounds = getBounds()
        val green = ContextCompat.getColor(context, VzMapsConfig.getOutdoorBackgroundOverlayColor())
        // Expands the bounds by one degree on each side and draws the fill below other shapes,
        // with no outline. Bounds NE (10, 20) and SW (5, 15) give the corners (11, 21), (4, 21),
        // (4, 14), (11, 14).
        return if (bounds != null) PolygonOptions()
            .add(
                LatLng(bounds.northeast.latitude + 1.0, bounds.northeast.longitude + 1.0),
                LatLng(bounds.southwest.latitude - 1.0, bounds.northeast.longitude + 1.0),
                LatLng(bounds.southwest.latitude - 1.0, bounds.southwest.longitude - 1.0),
                LatLng(bounds.northeast.latitude + 1.0, bounds.southwest.longitude - 1.0)
            ).zIndex(-1f).strokeWidth(0f).fillColor(green) else null
    }

    // Image Overlays
    fun getOverlaysToShow(): List<Overlay> {
        val correctedOverlays = mutableListOf<Overlay>()
        // Includes every level flagged as an image overlay, not only the current one.
        for (mapItem in mapData.maps) {
            if (mapItem.isOverlayMapImage) {
                // The id joins the location id and level id, for example "L1" and "2" give "L1_2".
                val id = mapData.locationId + "_" + mapItem.levelId
                // A non-null SVG path is preferred even when empty, unlike shouldHideSearchBar,
                // which also requires it to be non-empty.
                val overlayUrl = if (mapItem.mapSvgImage != null) mapItem.mapSvgImage else mapItem.mapImage
                val topRight =
                    LatLng(mapItem.northEastLatitude, mapItem.northEastLongitude)
                val bottomLeft =
                    LatLng(mapItem.southWestLatitude, mapItem.southWestLongitude)
                val overlay = Overlay(id, overlayUrl, topRight, bottomLeft)
                correctedOverlays.add(overlay)
            }
        }
        return correctedOverlays
    }

    /**
     * Return the category image, if category image is empty return POI icon url
     * @param poi the POI
     * @return icon url
     */
    fun getCategoryIcon(poi: MapPoi): String {
        val mapCategory = getPoiCategory(poi)
        var url = mapCategory?.categoryImageUrl
        // Falls back to the POI's own icon when the category has no image, and to an empty string
        // when both are missing.
        if (url.isNullOrEmpty()) url = poi.iconUrl
        return url ?:""
    }

    fun getCategoryMapIcon(poi: MapPoi): String {
        val mapCategory = getPoiCategory(poi)
        var mapIcon: String? = poi.iconUrl
        val categoryImageUrl = mapCategory?.categoryImageUrl
        if (!categoryImageUrl.isNullOrEmpty()) {
            mapIcon = categoryImageUrl
        }
        // Throws a NullPointerException when the POI has no icon URL and its category has no
        // non-empty image.
        return mapIcon!!
    }

    fun getCategorySelectedMapIcon(poi: MapPoi): String {
        val mapCategory = getPoiCategory(poi)
        var mapIcon: String? = poi.iconUrl
        val categorySelectedImageUrl = mapCategory?.categorySelectedImageUrl
        if (!categorySelectedImageUrl.isNullOrEmpty()) {
            mapIcon = categorySelectedImageUrl
        }
        // Same fallback as getCategoryMapIcon but with the selected-state image; it throws the
        // same way when both are missing.
        return mapIcon!!
    }

    /**
     * This method is to check wheather POI is having its specific category
     * @param mapPoi the POI
     * @return map category
     */
    private fun getPoiCategory(mapPoi: MapPoi): MapCategory? {
        for (mapCategory in mapCategories) {
            // Only the POI's first category id is compared, case-insensitively, so a POI's other
            // categories never pick its icon; a POI without categories gets null.
            if (mapPoi.multiCategories.size > 0) {
                val categoryId = mapPoi.multiCategories[0]?.id ?: ""
                if (categoryId.equals(mapCategory.categoryId, ignoreCase = true)) {
                    return mapCategory
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getSavedFilters(context: Context): MutableList<String> {
        var savedFilters: MutableList<String>
        val prefs: SharedPreferences = context.getSharedPreferences(EM_KIT_PREFERENCES, Context.MODE_PRIVATE)
        savedFilters = ArrayList()
        // The stored value is a JSON array of filter names, for example ["Food","Shops"] gives
        // [Food, Shops]; a missing or empty value gives an empty list.
        var selectedFilterItems = prefs.getString("selected_filter_items", "")
        try {
            if (selectedFilterItems!!.isNotEmpty()) {
                val jsonArray = JSONArray(selectedFilterItems)
                for (i in 0 until jsonArray.length()) savedFilters.add(jsonArray.getString(i))
            }
        } catch (e: JSONException) {
            // Malformed JSON discards any names already parsed and returns an empty list.
            savedFilters = ArrayList()
        }
        return savedFilters
    }

    @JvmStatic
    fun getCategoriesText(categories: List<MapPoiMultiCategories>): String {
        val mapCategories = StringBuilder()
        if (categories.isNotEmpty()) {
            // Joins names with ", ", for example Food and Shops give "Food, Shops"; an empty list
            // gives "".
            mapCategories.append(categories[0].name)
            for (i in 1 until categories.size) {
                mapCategories.append(", ").append(categories[i].name)
            }
            return mapCategories.toString()
        }
        return ""
    }

    @JvmStatic
    fun handleMapActions(context: Context, poi: MapPoi, mapPoiAction: MapPoiAction) {
        // Web links are not opened directly; they are wrapped in this app scheme, built from the
        // API key string resource, as a weburl request carrying the encoded target.
        var emkitIntegration = "emkit" + context.getString(R.string.emkitAPIKey) + "://"
        var intent: Intent? = null
        if (mapPoiAction.type != null) {
            ///handle action types
            when (mapPoiAction.type) {
                "POI_VZ_DIRECTIONS" -> {
                    if (AndroidUtils.isPackageInstalled("com.waze")) {
                        var uri = Uri.parse("waze://?q=" + Uri.encode(poi.address) + "&navigate=yes")
                        if (poi.address == null || poi.address.length == 0) uri = Uri.parse("waze://?ll=" + poi.latitude + "," + poi.longitude + "&navigate=yes")
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                    } else {
                        val uri = "google.navigation:q=" + poi.latitude + "," + poi.longitude
                        intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uri)
                    }
                }
                "POI_OUTDOOR_DIRECTIONS" -> {
                    if (AndroidUtils.isPackageInstalled("com.waze")) {
                        var uri = Uri.parse("waze://?q=" + Uri.encode(poi.address) + "&navigate=yes")
                        if (poi.address == null || poi.address.length == 0) uri = Uri.parse("waze://?ll=" + poi.latitude + "," + poi.longitude + "&navigate=yes")
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                    } else {
                        val uri = "google.navigation:q=" + poi.latitude + "," + poi.longitude
                        intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uri)
                    }
                }
                "POI_CUSTOM_WEBLINK" -> {
                    emkitIntegration = emkitIntegration + "weburl?url=" + Uri.encode(mapPoiAction.customUrl)
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(emkitIntegration)
                    // The web link, deep link and website actions set FLAG_ACTIVITY_NEW_TASK,
                    // which Android requires when starting an activity from a non-Activity
                    // context; the directions and call intents do not set it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                "POI_CUSTOM_DEEPLINK" -> {
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(mapPoiAction.customUrl)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                "POI_WEBSITE" -> {
                    emkitIntegration = emkitIntegration + "weburl?url=" + Uri.encode(poi.websiteUrl)
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(emkitIntegration)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                "POI_CALL" -> {
                    intent = Intent(Intent.ACTION_DIAL)
                    // Prefers the E.164 number, then the plain number, and otherwise opens the
                    // dialer with an empty tel: URI; ACTION_DIAL only fills the dialer and does
                    // not place the call.
                    if (poi.phoneInfo.e164FormatNumber != null && poi.phoneInfo.e164FormatNumber.isNotEmpty()) intent.data = Uri.parse("tel:" + poi.phoneInfo.e164FormatNumber) else if (poi.phoneInfo.phoneNumber != null && poi.phoneInfo.phoneNumber.isNotEmpty()) intent.data = Uri.parse("tel:" + poi.phoneInfo.phoneNumber) else intent.data = Uri.parse("tel:")
                }
                "POI_LOCATE_ON_MAP" -> {
                    // This action starts no activity; it focuses the POI, logs the navigation and
                    // asks the listener to refresh with true.
                    focusOnPoi = poi
                    logEvent(context, "Navigate", "Map", poi.title)
                    dataChangeListener.onUpdateLocations(true)
                }
            }
        }
        // An unknown or null action type leaves intent null, so nothing starts; when no app can
        // handle the intent, the exception is caught and ignored.
        if (intent != null) try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.toString()
        }
    }

    @JvmStatic
    fun logEvent(context: Context?, Event: String, category: String, label: String?) {
        val logEvent = LogEvent()
        if (context != null) {
            // The user id is read only when a context is given; without one the event is sent with
            // a null user id.
            val mUtility = InitV2Utility.getInstance(context)
            logEvent.emp2UserId = mUtility.getEmp2UserId()
        } else {
            logEvent.emp2UserId = null
        }
        logEvent.eventCategory = category
        logEvent.eventType = Event
        logEvent.eventValue = label
        // Screen reference and session id are always sent empty from here.
        logEvent.screenReference = ""
        logEvent.sessionId = ""
        VzAnalyticsManager.logEventFwk(logEvent)
    }

    @JvmStatic
    fun logScreen(context: Context?, screenName: String?) {
        // The context is cast to Activity, so passing null or a non-Activity context throws.
        VzAnalyticsManager.logScreenFwk(context as Activity, screenName)
    }
    /**
     * Notified when visible locations change; showBackMap is true after a search or locate-on-map
     * action and false after a category filter change.
     */
    interface OnDataSetChange {
        fun onUpdateLocations(showBackMap: Boolean)
    }
}
