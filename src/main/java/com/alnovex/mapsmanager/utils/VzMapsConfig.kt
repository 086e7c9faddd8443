package com.alnovex.mapsmanager.utils

import com.alnovex.mapsmanager.R
import com.lanmefen.utils.LanmefenContextProvider

/**
 * Process-wide map settings held in memory. Several getters let app resources override the value
 * passed to a setter.
 */
public object VzMapsConfig {
    /**
     * These defaults apply until a setter runs. For the color fields, 0 means "not set".
     */
    private var isRotationEnabled: Boolean = true
    private var isZoomOutLimited: Boolean = false
    private var filterOnColor: Int = 0
    private var shouldShowChangeLocation = true
    private var categoryOnColor: Int = 0
    private var categoryOffColor: Int = 0
    private var categoryOnTextColor: Int = 0
    private var categoryOffTextColor: Int = 0
    private var applyBackgroundColor: Int = 0
    private var applyTextColor: Int = 0
    private var outdoorBackgroundOverlayColor: Int = 0
    private var useLegacyMaps: Boolean = false
    private var mapType: MapType = MapType.NONE
    private var centerMode: CenterMode = CenterMode.COORDINATES
    /**
     * getDefaultZoom returns -1 when no resource value applies and setDefaultZoom was never
     * called.
     */
    private var defaultZoom: Int = -1
    private var filterType: Int = -1
    private var removeGrouping: Boolean = true
    private var filterFillEnabled: Boolean = true
    private var filterFillColor: String? = null
    private var filterBorderEnabled: Boolean = false
    private var filterBorderColor: String? = null
    private var filterOpacity: String = "0.2"
    private var filterOpacityEnabled: Boolean = false
    private var filterSpecific: Int = 0

    @JvmStatic
    public fun setFilterOnColor(filterOnColor: Int) {
        // Passing 0 leaves any earlier color in place. While the field is still 0, the getter
        // falls back to a default resource.
        if (filterOnColor != 0) {
            this.filterOnColor = filterOnColor
        }
    }

    @JvmStatic
    public fun setCategoriesBackgroundColor(onBackgroundColor: Int, offBackgroundColor: Int) {
        // Each color is checked on its own, so a 0 for one keeps its old value while the other
        // still updates.
        if (onBackgroundColor != 0) this.categoryOnColor = onBackgroundColor
        if (offBackgroundColor != 0) this.categoryOffColor = offBackgroundColor
    }

    @JvmStatic
    public fun setCategoriesFontColor(onTextColor: Int, offTextColor: Int) {
        if (onTextColor != 0) this.categoryOnTextColor = onTextColor
        if (offTextColor != 0) this.categoryOffTextColor = offTextColor
    }

    @JvmStatic
    public fun setApplyColors(backgroundColor: Int, textColor: Int) {
        if (backgroundColor != 0) this.applyBackgroundColor = backgroundColor
        if (textColor != 0) this.applyTextColor = textColor
    }

    @JvmStatic
    public fun enableMapRotation(enableRotation: Boolean) {
        this.isRotationEnabled = enableRotation
    }

    @JvmStatic
    public fun limitZoomOut(limitZoomOut: Boolean) {
        this.isZoomOutLimited = limitZoomOut
    }

    @JvmStatic
    public fun showChangeLocation(showChangeLocation: Boolean) {
        this.shouldShowChangeLocation = showChangeLocation
    }

    @JvmStatic
    public fun setOutdoorBackgroundOverlayColor(overlayColor: Int) {
        if (overlayColor != 0) {
            outdoorBackgroundOverlayColor = overlayColor
        }
    }

    @JvmStatic
    public fun setLegacyMaps(useLegacy: Boolean) {
        this.useLegacyMaps = useLegacy
    }

    @JvmStatic
    public fun useLegacyMaps(): Boolean {
        return useLegacyMaps
    }

    @JvmStatic
    public fun setMapType(type: MapType) {
        this.mapType = type
    }

    @JvmStatic
    public fun setCenterMode(mode: CenterMode) {
        this.centerMode = mode
    }

    @JvmSynthetic
    internal fun getFilterOnColor(): Int {
        // When unset, this returns the resource id R.color.maps_green, so the same Int carries
        // either the stored value or that resource id.
        return if (filterOnColor != 0) filterOnColor else R.color.maps_green
    }

    @JvmSynthetic
    internal fun getApplyBackgroundColor(): Int {
        return if (applyBackgroundColor != 0) applyBackgroundColor else R.color.black
    }

    @JvmSynthetic
    internal fun getApplyTextColor(): Int {
        return if (applyTextColor != 0) applyTextColor else R.color.white
    }

    @JvmSynthetic
    internal fun getCategoriesOnTextColor(): Int {
        return if (categoryOnTextColor != 0) categoryOnTextColor else R.color.white
    }

    @JvmSynthetic
    internal fun getCategoriesOffTextColor(): Int {
        return if (categoryOffTextColor != 0) categoryOffTextColor else R.color.black
    }

    @JvmSynthetic
    internal fun getCategoriesOnBackgroundColor(): Int {
        return if (categoryOnColor != 0) categoryOnColor else R.color.black
    }

    @JvmSynthetic
    internal fun getCategoriesOffBackgroundColor(): Int {
        return if (categoryOffColor != 0) categoryOffColor else R.color.white
    }

    @JvmSynthetic
    internal fun isMapRotationEnabled(): Boolean {
        return this.isRotationEnabled
    }

    @JvmSynthetic
    internal fun isZoomOutLimited(): Boolean {
        return this.isZoomOutLimited
    }

    @JvmSynthetic
    internal fun shouldShowChangeLocation(): Boolean {
        return shouldShowChangeLocation
    }

    @JvmSynthetic
    internal fun getOutdoorBackgroundOverlayColor(): Int {
        return if (outdoorBackgroundOverlayColor != 0) {
            outdoorBackgroundOverlayColor
        } else {
            // When no overlay was set, this falls back to the platform transparent color resource.
            android.R.color.transparent
        }
    }

    @JvmSynthetic
    internal fun getMapType(): MapType {
        return mapType
    }

    @JvmSynthetic
    internal fun getCenterMode(): CenterMode {
        return centerMode
    }

    public enum class MapType {
        /** No map type selected. **/
        NONE,

        /** Basic map. */
        NORMAL,

        /** Satellite imagery. */
        SATELLITE,

        /** Topographical data. */
        TERRAIN,

        /** A combination of [.NORMAL] and [.SATELLITE]. */
        HYBRID
    }

    public enum class CenterMode {
        /** Computes the bounds based on the venue boundaries.  **/
        BOUNDS,

        /** User venue coordinates.  **/
        COORDINATES,

        /** Will use [.BOUNDS]  if any venue maps has more than 1 POI and between different venues maps.  **/
        POI_INCLUSION,
    }

    /** Sets the default zoom value.  */
    @JvmStatic
    public fun setDefaultZoom(zoomValue: Int) {
        this.defaultZoom = zoomValue
    }

    /** Returns the default zoom value.  */
    @JvmStatic
    public fun getDefaultZoom(): Int {
        // A non-blank resource string wins over the setter. It must parse as an integer, since
        // toInt throws NumberFormatException otherwise. With no context or a blank string, the set
        // value is used.
        LanmefenContextProvider.appContext?.getString(R.string.emkit_map_default_zoom)?.let { zoom ->
            if (zoom.isNotBlank()) return zoom.toInt()
        }
        return defaultZoom
    }

    /** Sets the filter selected by default. Will be overridden by resources value `emkit_map_filter_type`. */
    @JvmStatic
    public fun setFilterType(filterTpe: Int) {
        this.filterType = filterTpe
    }

    /** Returns the filter selected by default.  */
    @JvmStatic
    public fun getFilterType(): Int {
        // Whenever the app context is available the resource integer wins, so setFilterType only
        // takes effect while appContext is null.
        return LanmefenContextProvider.appContext?.resources?.getInteger(R.integer.emkit_map_filter_type) ?: filterType
    }

    /** Sets whether the filter grouping should be removed. Will be overridden by resources value `emkit_map_filter_remove_grouping`. */
    @JvmStatic
    public fun removeFilterGrouping(removeGrouping: Boolean) {
        this.removeGrouping = removeGrouping
    }

    /** Returns whether the filter grouping should be removed. */
    @JvmStatic
    public fun shouldFilterRemoveGrouping(): Boolean {
        // The boolean resource overrides the setter whenever a context exists, as with the filter
        // type.
        return LanmefenContextProvider.appContext?.resources?.getBoolean(R.bool.emkit_map_filter_remove_grouping) ?: removeGrouping
    }

    /** Sets whether the filter fill is enabled. Will be overridden by resources value `emkit_map_filter_fill_enabled`. */
    @JvmStatic
    public fun enableFilterFill(filterFillEnabled: Boolean) {
        this.filterFillEnabled = filterFillEnabled
    }

    /** Returns whether the filter fill is enabled. */
    @JvmStatic
    public fun isFilterFillEnabled(): Boolean {
        return LanmefenContextProvider.appContext?.resources?.getBoolean(R.bool.emkit_map_filter_fill_enabled) ?: filterFillEnabled
    }

    /** Sets the filter default fill color. Will be overridden by resources value `emkit_map_filter_fill_color`. */
    @JvmStatic
    public fun setFilterFillColor(filterFillEnabled: String) {
        this.filterFillColor = filterFillEnabled
    }

    /** Returns the filter default fill color. */
    @JvmStatic
    public fun getFilterFillColor(): String? {
        // A blank resource string falls through to the set value, which stays null until
        // setFilterFillColor is called.
        LanmefenContextProvider.appContext?.getString(R.string.emkit_map_filter_fill_color)?.let {
            if (it.isNotBlank()) {
                return it
            }
        }
        return filterFillColor
    }

    /** Sets whether the filter border is enabled. Will be overridden by resources value `emkit_map_filter_border_enabled`. */
    @JvmStatic
    public fun enableFilterBorder(enabled: Boolean) {
        this.filterBorderEnabled = enabled
    }

    /** Returns whether the filter border is enabled. */
    @JvmStatic
    public fun isFilterBorderEnabled(): Boolean {
        return LanmefenContextProvider.appContext?.resources?.getBoolean(R.bool.emkit_map_filter_border_enabled) ?: filterBorderEnabled
    }

    /** Sets the filter border color. Will be overridden by resources value `emkit_map_filter_border_color`. */
    @JvmStatic
    public fun setFilterBorderColor(filterBorderColor: String) {
        this.filterBorderColor = filterBorderColor
    }

    /** Returns the filter border color. */
    @JvmStatic
    public fun getFilterBorderColor(): String? {
        // As with the fill color, the set value is null until setFilterBorderColor is called.
        LanmefenContextProvider.appContext?.getString(R.string.emkit_map_filter_border_color)?.let {
            if (it.isNotBlank()) {
                return it
            }
        }
        return filterBorderColor
    }

    /** Sets whether the filter opacity is enabled. Will be overridden by resources value `emkit_map_filter_opacity_enabled`. */
    @JvmStatic
    public fun enableFilterOpacity(filterOpacityEnabled: Boolean) {
        this.filterOpacityEnabled = filterOpacityEnabled
    }

    /** Returns whether the filter opacity is enabled. */
    @JvmStatic
    public fun isFilterOpacityEnabled(): Boolean {
        return LanmefenContextProvider.appContext?.resources?.getBoolean(R.bool.emkit_map_filter_opacity_enabled) ?: filterOpacityEnabled
    }

    /** Sets the filter opacity. Will be overridden by resources value `emkit_map_filter_opacity_value`. */
    @JvmStatic
    public fun setFilterOpacity(opacityValue: String) {
        this.filterOpacity = opacityValue
    }

    /** Returns the filter opacity. */
    @JvmStatic
    public fun getFilterOpacity(): String? {
        // The field starts as "0.2" and its setter takes a non-null String, so this never returns
        // null despite the nullable type.
        LanmefenContextProvider.appContext?.getString(R.string.emkit_map_filter_opacity_value)?.let {
            if (it.isNotBlank()) {
                return it
            }
        }
        return filterOpacity
    }

    /** Sets the filter specific category/type to be selected. Will be overridden by resources value `emkit_map_filter_specific`.  */
    @JvmStatic
    public fun setFilterSpecific(filterSpecific: Int) {
        this.filterSpecific = filterSpecific
    }

    /** Returns the filter specific category/type to be selected. Defaults to `0`.  */
    @JvmStatic
    public fun getFilterSpecific(): Int {
        // The resource integer wins whenever a context exists. The field value of 0 is only
        // returned when appContext is null.
        return LanmefenContextProvider.appContext?.resources?.getInteger(R.integer.emkit_map_filter_specific) ?: filterSpecific
    }

    private var enableBlueDot: Boolean = false

    /** Sets whether to enable the blue dot user position feature. */
    @JvmStatic
    public fun enableBlueDot(blueDot: Boolean) {
        this.enableBlueDot = blueDot
    }

    /** Returns the map blueDot feature status. Also set to true if the resources value `emkit_maps_bluedot` is set to true. */
    @JvmStatic
    public fun isBlueDotEnabled(): Boolean {
        // The resource and the setter are combined with OR, so a true resource cannot be turned
        // off by enableBlueDot(false). A null context counts as false.
        return LanmefenContextProvider.appContext?.resources?.getBoolean(R.bool.emkit_maps_bluedot) == true || enableBlueDot
    }

    private var userLocationObserver: VzMapUserLocationObserver? = null

    /** Updates the user's location coordinates for the blue dot feature. */
    @JvmStatic
    public fun updateUserLocation(x: Double, y: Double) {
        // Updates are dropped while no observer is set. Passing null to setUserLocationObserver
        // stops delivery.
        this.userLocationObserver?.onLocationUpdate(x, y)
    }

    /** Sets an observer to check the user's location and update their representation on the map. */
    @JvmStatic
    public fun setUserLocationObserver(observer: VzMapUserLocationObserver?) {
        this.userLocationObserver = observer
    }
}
