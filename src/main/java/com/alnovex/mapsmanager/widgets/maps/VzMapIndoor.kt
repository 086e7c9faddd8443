/*
 * Shows an indoor venue map inside a WebView that loads a bundled HTML page and talks with it both
 * ways. Kotlin drives the page through "javascript:" URLs, and the page calls back through an
 * interface registered as "Android". updateAndShow either redraws the current POI filter or, when
 * the location or level has changed, processes the map data. On success, that step requests the
 * walkable-path data, reads the map source, loads the page and registers the blue-dot observer.
 * When the page finishes loading, the WebView client sets colours and tag mode, scrolls to the
 * focal point and applies the filter. The map's original width and height are parsed from the SVG
 * root on a background thread and scale every normalized position sent to the page, while
 * directions are routed on a walkable grid and drawn cell by cell.
 */
package com.alnovex.mapsmanager.widgets.maps

import GridNav.GridNav
import GridNav.Options
import GridNav.Vertex

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.SvgMapFragment
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.holder.MapThumbnail
import com.alnovex.mapsmanager.holder.SearchColor
import com.alnovex.mapsmanager.holder.SearchOpacity
import com.alnovex.mapsmanager.holder.SearchSelection
import com.alnovex.mapsmanager.holder.SearchSelectionList
import com.alnovex.mapsmanager.holder.StoreEntrance
import com.alnovex.mapsmanager.holder.WalkableData
import com.alnovex.mapsmanager.holder.WalkableLevel
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier
import com.alnovex.mapsmanager.utils.EmkitMapUtility
import com.alnovex.mapsmanager.utils.MapAPIService
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapUserLocationObserver
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.views.BackPressable
import com.lanmefen.utils.views.ViewLoadingListener

import java.io.File
import java.io.StringReader
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

import javax.xml.parsers.DocumentBuilderFactory

import kotlin.math.roundToInt

import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * FrameLayout that hosts the map WebView; as a BackPressable it consumes the back press by hiding
 * itself while visible.
 */
class VzMapIndoor : FrameLayout, BackPressable {
    /**
     * Currently shown map item; its level id is part of the key updateAndShow compares to decide
     * between redrawing and reloading.
     */
    private var mapItem: MapItem? = null
    /**
     * Created anew on each prepareWebViewAndLaunch and registered with the WebView under the name
     * "Android".
     */
    private var jsInterface: MyJavaScriptInterface? = null
    private var loadingListener: ViewLoadingListener? = null
    /**
     * Must be set through setMapActionListener before the page reports a tap via showToast;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected
    /**
     * Rebuilt on every applyFilterFunction call from the coordinator's filtered list, or from the
     * single focused POI.
     */
    private var filteredPlaces: MutableList<MapPoi> = ArrayList()
    private var imagefile_jscript: String = ""
    /**
     * Returned to the page by getBGWidth and getRawBGWidth; height_jscript below plays the same
     * part for height.
     */
    private var width_jscript: String = ""
    private var height_jscript: String = ""
    /**
     * Written by the parsing thread in getOriginalMeasures and read on the UI thread and in
     * location callbacks, hence volatile; it stays 0.0 until a parse succeeds, so positions scaled
     * before then come out as 0.
     */
    @Volatile
    private var ORIGINAL_IMAGE_WIDTH: Double = 0.0
    @Volatile
    private var ORIGINAL_IMAGE_HEIGHT: Double = 0.0
    /**
     * Level number from MapsCoordinator, lowered by one in prepareWebViewAndLaunch when positive.
     */
    private var currentLevel = 0
    /**
     * Level used by calculatePath to choose the walkable grid: values 0 and 1 both select index 0,
     * and 3 selects index 2.
     */
    private var currentTenantLevel = 0
    /**
     * Text the page pulls through getStringFromJava: SVG markup, or a URL or file URI for image
     * maps. It is also the input parsed for map dimensions.
     */
    private var mTextToPass: String = ""
    /**
     * While true, taps reported by the page through showToast are ignored; only the OK button of
     * the info dialog clears it.
     */
    private var directionsFlag: Boolean = false
    /**
     * A value equal to "food", ignoring case, makes onPageFinished call callRectTag instead of the
     * other tag modes.
     */
    private var flowType: String? = null
    private var currentLocationId: String? = null
    /**
     * One-shot action code read in onPageFinished: 1 runs plotValues, 2 runs plotNextLevelValues,
     * and codes 1 to 6 are all reset to 0 after being seen.
     */
    private var displaystatus: Int = 0
    /**
     * Filled by the walkable-path request; null until the response arrives or after a failure.
     */
    private var walkableData: WalkableData? = null
    /**
     * One-based level used by displayGeneratedPath to find drawable path coordinates; 0 and 1 both
     * select index 0.
     */
    private var elevatorLevel: Int = 0
    private var webView: SvgMapWebView? = null

    /**
     * Every constructor runs init, so the layout and WebView exist however the view is created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Called to set the default zoom level of the map
     */
    fun setDefaultZoomLevel() {

        // Works only when the map item carries a zoom level; a level whose string form is empty
        // returns before any setting is changed.
        if (mapItem != null && mapItem?.androidZoomLevel != null) {

            val level = mapItem!!.androidZoomLevel.toString()

            if (level == "") {
                return
            }

            webView?.settings?.setUseWideViewPort(true)
            webView?.settings?.setLoadWithOverviewMode(true)
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.setDomStorageEnabled(false)


            webView?.settings?.setAllowFileAccess(false)
            webView?.settings?.setAllowContentAccess(false)


            webView?.settings?.setSafeBrowsingEnabled(true)


            // The later setInitialScale call overrides this one, so the zoom level ends up as the
            // initial scale.
            webView?.setInitialScale(1)
            // The config default is used only when the safe-call chain yields null.
            val n: Int = mapItem?.androidZoomLevel?.toInt() ?: VzMapsConfig.getDefaultZoom()
            webView?.setInitialScale(n)
        }
    }

    /**
     * Inflates map_indoor_layout into this FrameLayout and enables zoom at once, before
     * prepareWebViewAndLaunch applies the full settings.
     */
    private fun init(context: Context) {
        View.inflate(context, R.layout.map_indoor_layout, this)
        webView = findViewById(R.id.svg_web_view)
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.setSupportZoom(true)
    }

    /**
     * Called to set Listener for any Actions like For POI Details or Navigation
     *
     * @param actionListener concerning class which invokes interested methods on specific action
     */
    fun setMapActionListener(actionListener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * Returns true only when the map was visible and has now been hidden; false leaves the back
     * press to the host.
     */
    override fun onBackPress(): Boolean {
        if (visibility == View.VISIBLE) {
            hide()
            return true
        }
        return false
    }

    /**
     * Drops the observer registered in initBlueDotFeature, so location updates no longer reach
     * this view once it is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VzMapsConfig.setUserLocationObserver(null)
    }

    /**
     * Called to pass information which would update the Map
     *
     * @param currentLocationId of the current iteration so to differentiate with the previous
     */
    fun updateAndShow(currentLocationId: String?) {
        // The view is made visible before any data work, so a reload shows under the loading
        // listener's indicator.
        show()

        val newMapItem = MapsCoordinator.getSelectedMapItem()
        // Key of the last shown map, built from the previous location id and the current level id.
        val key = this.currentLocationId + "-" + mapItem?.levelId
        // The map is only redrawn when both parts match, e.g. "A-2" against "A-2". "A-2" against
        // "B-2" or "A-3" reloads, and the first call always reloads because mapItem is null.
        if (mapItem != null && key == currentLocationId + "-" + newMapItem?.levelId) {
            applyFilterFunction()
        } else {
            mapItem = MapsCoordinator.getSelectedMapItem()
            val mapItems = MapsCoordinator.getMapItems()
            processMapData(mapItems)
        }
        // Stored after the comparison, so the next call compares against this location.
        this.currentLocationId = currentLocationId
    }

    fun close() {
        hide()
    }

    private fun show() {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    private fun hide() {
        visibility = View.GONE
    }

    fun setLoadingListener(listener: ViewLoadingListener?) {
        this.loadingListener = listener
    }

    /**
     * Clears the coordinator's focus and then redraws the filter without zooming. Posting runs the
     * redraw on the UI thread after the focus is gone.
     */
    fun hidePoiInfo() {
        MapsCoordinator.removePoiFocus()
        webView?.post { applyFilterFunction(zoomToFocus = false) }
    }

    /**
     * Starts the loading indicator; only the failure callback and manipulateMapData end it.
     */
    private fun processMapData(mapItems: List<MapItem>?) {
        loadingListener?.onLoading()
        val emkitMapUtility = EmkitMapUtility()
        emkitMapUtility.mapProcess(mapItems, context, "", object : EmkitDeeplinkNotifier {
            // The walkable-path request is not awaited: manipulateMapData runs at once, so
            // walkableData can still be null when the first route is requested.
            override fun onSuccess(deepLink: String, fragment: Fragment?) {
                // The walkable grid of the location's levels, which directions route on.
                MapAPIService(context).getWalkablepathData(EmkitMapUtility.locationId, object : WalkablePathNotifier {
                    override fun onWalkablePathSuccess(response: WalkableData?) {
                        walkableData = response
                    }

                    override fun onWalkablePathFailure() {
                        walkableData = null
                    }
                })
                manipulateMapData()
            }

            // On failure only the loading indicator is ended and the previous map stays in place.
            override fun onFailure(errorCode: EmkitErrorCode) {
                loadingListener?.onLoaded()
            }
        })
    }

    /**
     * Chooses the map source, preferring the SVG image over the plain image; null and empty
     * strings both count as missing. With no source, loading ends without loading a page.
     */
    private fun manipulateMapData() {
        val filename: String? = if (mapItem?.mapSvgImage != null && mapItem?.mapSvgImage?.length!! != 0) {
            mapItem?.mapSvgImage
        } else if (mapItem?.mapImage != null && mapItem?.mapImage?.length!! != 0) {
            mapItem?.mapImage
        } else {
            null
        }
        if (filename == null)
            loadingListener?.onLoaded()
        else {
            // An ".svg" ending, ignoring case, takes the SVG path. Any other name is treated as an
            // image URL.
            if (filename.endsWith(".svg", ignoreCase = true)) {
                displayingSvgMap(filename)
            } else
                displayPngMap(filename)

            // Runs after mTextToPass is set, since the loaded page reads it through
            // getStringFromJava. For SVG, only the dimension parse is still pending at this point.
            prepareWebViewAndLaunch()
            initBlueDotFeature()
        }
    }

    private fun displayPngMap(filename: String?) {

        val imageFile: String
        if (filename != null && filename != "") {
            imageFile = filename.replace("http://", "https://")
            mTextToPass = imageFile
        }

    }

    /**
     * Reads the SVG markup of the map from local storage under filesDir/maps/<locationId>, falling
     * back to a PNG file URI there, and then parses its dimensions in the background.
     */
    private fun displayingSvgMap(filename: String?) {

        val imageFile: String
        if (filename != null && filename != "") {
            imageFile = filename.replace("http://", "https://")
            val p = Pattern.compile(".*//*\\s*(.*)")
            val m: Matcher = p.matcher(imageFile)
            if (m.find()) {
                try {
                    // Lines are joined with no separator, so the markup reaches the page as a
                    // single line.
                    mTextToPass = File(context.filesDir.toString() + File.separator + "maps" + File.separator + EmkitMapUtility.locationId, "" + m.group(1) + ".svg").bufferedReader().use { it.readLines().joinToString("") }

                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        // A PNG map is handed over by its location, as displayPngMap does, not as text.
                        mTextToPass = File(context.filesDir.toString() + File.separator + "maps" + File.separator + EmkitMapUtility.locationId, "" + m.group(1) + ".png").toURI().toString()

                    } catch (e1: Exception) {
                        e.printStackTrace()
                    }

                }
                //Parse the map text off the main thread to read the map's original dimensions
                val runnable = Runnable {
                    try {
                        //Create a new factory
                        val factory = DocumentBuilderFactory.newInstance()

                        //Create a new builder
                        val builder = factory.newDocumentBuilder()

                        //Use StringReader as bridge to parse
                        val `is` = InputSource()
                        // When mTextToPass holds the PNG file URI, parsing throws and is only
                        // logged, leaving the dimensions at their earlier values.
                        `is`.characterStream = StringReader(mTextToPass)

                        //Use the new builder to parse
                        val doc = builder.parse(`is`)
                        val docElement = doc.documentElement

                        // A root element with neither a numeric width nor a usable viewBox throws
                        // inside getOriginalMeasures and ends in the log below.
                        getOriginalMeasures(docElement!!)
                        // Posted to the UI thread so the filter is redrawn once the dimensions it
                        // scales positions by are known.
                        webView?.post { applyFilterFunction() }

                    } catch (e: Exception) {
                        Logger.e("Map dimensions could not be read: $e")
                    }
                }

                // A new thread is started for each SVG display and is never joined; callers go on
                // while it parses.
                val goThread = Thread(runnable)
                goThread.start()
            }
        }
    }

    /**
     * Called to get map dimension from the SVG root element
     */
    private fun getOriginalMeasures(docElement: Element) {
        var svgWidth: Double? = null
        try {
            svgWidth = docElement.getAttribute("width").toDouble()
        } catch (ignored: Exception) {
        }

        // viewBox is split on single spaces and read as min-x, min-y, width, height. For "0 0 1200
        // 800", that gives width 1200 and height 800.
        if (svgWidth == null) {
            val arr: List<String> = docElement.getAttribute("viewBox").split(' ')
            ORIGINAL_IMAGE_WIDTH = arr[2].toDouble()
            ORIGINAL_IMAGE_HEIGHT = arr[3].toDouble()
        } else {
            // If width parses but height does not, the exception escapes to the parsing thread's
            // catch and is logged.
            ORIGINAL_IMAGE_WIDTH = docElement.getAttribute("width").toDouble()
            ORIGINAL_IMAGE_HEIGHT = docElement.getAttribute("height").toDouble()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareWebViewAndLaunch() {

        // Level number read before the page loads; it is lowered by one further down.
        currentLevel = MapsCoordinator.getLevelNumber()
        webView?.webChromeClient = WebChromeClient()
        webView?.webViewClient = MyWebViewClient()


        webView?.settings?.displayZoomControls = false
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.setUseWideViewPort(true)
        webView?.settings?.setLoadWithOverviewMode(true)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setDomStorageEnabled(true)

        webView?.settings?.setAllowFileAccess(false)
        webView?.settings?.setAllowContentAccess(false)

        webView?.settings?.setSafeBrowsingEnabled(true)

        // Scale 0 asks the WebView for its default initial scale. A map item's zoom level below
        // replaces it.
        webView?.setInitialScale(0)


        // A fresh interface is registered on each launch, before loadUrl, so the page can call it
        // while loading.
        jsInterface = MyJavaScriptInterface()

        webView?.addJavascriptInterface(jsInterface!!, "Android")

        // Level 0 stays 0; higher values become zero-based, e.g. 3 becomes 2.
        if (currentLevel > 0) {
            currentLevel -= 1
        }

        if (mapItem != null && mapItem?.androidZoomLevel != null) {
            val level = mapItem!!.androidZoomLevel.toString()

            if (level != "") {
                val n: Int = mapItem?.androidZoomLevel?.toInt() ?: VzMapsConfig.getDefaultZoom()
                webView?.setInitialScale(n)
            }
        }

        val filename: String? = if (mapItem?.mapSvgImage != null && mapItem?.mapSvgImage?.length!! != 0) {
            mapItem?.mapSvgImage
        } else if (mapItem?.mapImage != null && mapItem?.mapImage?.length!! != 0) {
            mapItem?.mapImage
        } else {
            null
        }

        // The HTML page is chosen by the same ".svg" test manipulateMapData used, so the page type
        // matches the content in mTextToPass.
        if (filename != null && filename.endsWith(".svg", ignoreCase = true))
            webView?.loadUrl("file:///android_asset/emkitmaps/svg_main.html")
        else
            webView?.loadUrl("file:///android_asset/emkitmaps/png_main.html")
    }


    /**
     * When the blue dot is enabled, each location update is scaled from map units to WebView width
     * and drawn by plotPosition.
     */
    private fun initBlueDotFeature() {
        if (VzMapsConfig.isBlueDotEnabled()) {

            VzMapsConfig.setUserLocationObserver(object : VzMapUserLocationObserver {
                override fun onLocationUpdate(x: Double, y: Double) {
                    val webviewWidth = webView?.width ?: 0

                    // Map units per view pixel. A 1200-wide map in a 400 px view gives 3, so x=600
                    // plots at 200 with size 36; with a zero-width view, the full map width is the
                    // divisor.
                    var refactor = when {
                        webviewWidth > 0 -> {
                            ORIGINAL_IMAGE_WIDTH / webviewWidth
                        }
                        else -> {
                            ORIGINAL_IMAGE_WIDTH
                        }
                    }
                    webView?.loadUrl("javascript:plotPosition(${(x-0)/refactor}, ${(y-0)/refactor}, ${12*refactor})")
                }

            })
        }

    }

    /**
     * Marks and scrolls to the entrance of the first POI that has any entrance. The loop stops at
     * that POI even when the entrance lacks coordinates.
     */
    private fun plotValues() {

        val poiList = mapItem?.poiList ?: ArrayList()
        for (place in poiList) {
            if (place != null && place.associatedEntrances != null && place.associatedEntrances.isNotEmpty()) {
                val entrance = place.associatedEntrances[0] as StoreEntrance
                if (entrance.x != null && entrance.y != null) {
                    //Convert the percentage coordinates to map coordinates.
                    val x =
                        ((START_OFFSET_X + (entrance.x.toDouble() * ORIGINAL_IMAGE_WIDTH * REFACTOR_PATH_W)))
                    val y =
                        (START_OFFSET_Y + (entrance.y.toDouble() * ORIGINAL_IMAGE_HEIGHT * REFACTOR_PATH_H))

                    // The tag is drawn 15 units up and left of the point, and 20 more units up;
                    // the page receives y_tag - 20.
                    val x_tag = x - 15
                    val y_tag = y - 15
                    webView?.post {
                        webView?.loadUrl("javascript:plotSearchedTag($x_tag, ${y_tag - 20})")
                        val scale = webView?.scale
                        // Map units are multiplied by screen density to get scroll pixels.
                        webView?.scrollTo((x_tag * deviceDensity).toInt(), (y_tag * deviceDensity).toInt())
                        webView?.setInitialScale(360)
                    }
                }
                break
            }
        }

    }


    private fun plotNextLevelValues() {


    }

    /**
     * Redraws the filter from scratch. resetMap clears the page, then each place is plotted and
     * the selection is sent as JSON. A focused POI replaces the whole filtered list, and nothing
     * beyond the reset is drawn when neither filters nor focus are on.
     */
    private fun applyFilterFunction(zoomToFocus: Boolean = true) {

        filteredPlaces = MapsCoordinator.getFilteredPoiList().toMutableList()
        if (MapsCoordinator.isItFocusOnPoi()) {
            val poi = MapsCoordinator.getFocusOn()
            if (poi != null)
                filteredPlaces = mutableListOf(poi)
        }
        webView?.loadUrl("javascript:" + "resetMap()")

        if (MapsCoordinator.hasFiltersOn() || MapsCoordinator.isItFocusOnPoi()) {

            val searchSelectionList = SearchSelectionList()
            val searchSelectionArrayList: ArrayList<SearchSelection> = arrayListOf()
            for (place in filteredPlaces) {

                // Positions are taken as fractions of the map here: 0.25 on a 1200-wide map plots
                // at 300.
                webView?.loadUrl(
                    "javascript:plotFilteredItems("
                            + (place.position.x.toDouble() * ORIGINAL_IMAGE_WIDTH)
                            + ", "
                            + (place.position.y.toDouble() * ORIGINAL_IMAGE_HEIGHT)
                            + ")"
                )

                val searchSelection = SearchSelection()
                // The page identifies a selection by gid, taken from customMetadata1 first and
                // customMetadata2 second; when both are blank, the gid is left unset.
                if (!place.customMetadata1.isNullOrBlank())
                    searchSelection.gid = place.customMetadata1
                else if (!place.customMetadata2.isNullOrBlank())
                    searchSelection.gid = place.customMetadata2

                searchSelectionArrayList.add(searchSelection)
            }

            searchSelectionList.poi = searchSelectionArrayList

            val fill = SearchColor()
            fill.default_color = VzMapsConfig.getFilterFillColor()
            fill.enabled = VzMapsConfig.isFilterFillEnabled()
            searchSelectionList.fill = fill

            val border = SearchColor()
            border.default_color = VzMapsConfig.getFilterBorderColor()
            border.enabled = VzMapsConfig.isFilterBorderEnabled()
            searchSelectionList.border = border

            val opacity = SearchOpacity()
            opacity.default_opacity = VzMapsConfig.getFilterOpacity()
            opacity.enabled = VzMapsConfig.isFilterOpacityEnabled()
            searchSelectionList.opacity = opacity

            searchSelectionList.removeGrouping = VzMapsConfig.shouldFilterRemoveGrouping()
            searchSelectionList.filterType = VzMapsConfig.getFilterType()
            searchSelectionList.filterSpecific = VzMapsConfig.getFilterSpecific()

            val gson = Gson()
            val findPlaces = gson.toJson(searchSelectionList)
            // The Gson output is placed directly into the script as an object literal argument to
            // setFilterPlot.
            webView?.loadUrl("javascript:"+"setFilterPlot($findPlaces)")

            if (filteredPlaces.size == 1) {
                //Zoom to the single remaining item.
                val item = filteredPlaces[0]

                var itemX = item.position.x.toDouble()
                var itemY = item.position.y.toDouble()
                // Positions are treated as fractions only when both are at most 1. (0.25, 0.5) on
                // a 1200×800 map becomes (300, 400), and the scroll target is tripled to (900,
                // 1200) at scale 400.
                if (itemX <= 1.0 && itemY <= 1.0) {
                    itemX *= ORIGINAL_IMAGE_WIDTH
                    itemY *= ORIGINAL_IMAGE_HEIGHT
                }
                if (zoomToFocus)
                    zoomWebViewTo(
                        (itemX.roundToInt() * 3),
                        (itemY.roundToInt() * 3),
                        400
                    )
            }
        }
    }

    /**
     * Routes on the walkable grid of the current tenant level from (row, col) to (destrow,
     * destcol). The path is drawn if found; otherwise a dialog says no directions are available.
     */
    private fun calculatePath(row: Int, col: Int, destrow: Int, destcol: Int) {

        webView?.loadUrl("javascript:clearPath()")
        val levelno = if (currentTenantLevel > 0) currentTenantLevel - 1 else 0
        val nav = GridNav()
        val level: WalkableLevel? = walkableData?.levels?.get(levelno)

        // The grid is MAP_ROW by MAP_COL. Each cell is '.' where the level's matrix holds 1, and
        // 'T' otherwise, so the matrix must be at least this size.
        var walkableGrid = Array(MAP_ROW) { CharArray(MAP_COL) }
        for (i in 0 until MAP_ROW) {
            for (j in 0 until MAP_COL) {
                if (level != null) {
                    walkableGrid[i][j] = if (level.getMap_matrix()[i][j] == 1) {
                        '.'
                    } else {
                        'T'
                    }
                }
            }
        }
        nav.loadCharMatrix(walkableGrid)

        // GridNav receives points in column, row order, so the arguments are swapped from this
        // method's parameters.
        val bestroute = nav.route(intArrayOf(col, row), intArrayOf(destcol, destrow), Options.ASTAR, Options.NO_HEURISTIC, false)
        if (bestroute != null) {
            displayGeneratedPath(bestroute)
        } else {
            val msg = resources.getString(R.string.emkit_map_no_directions_msg)
            displayInfoDialog(msg)
        }
    }

    /**
     * Pops the route from start to end and plots each cell after the first, which is the starting
     * cell. The view then scrolls near the last coordinate found in the drawable path matrix.
     */
    private fun displayGeneratedPath(bestroute: ArrayDeque<Vertex>) {
        var counter = 0
        var scrollTo_x:Int = 0
        var scrollTo_y:Int = 0
        while (!bestroute.isEmpty()) {

            val p = bestroute.pop()

            if (counter == 0) {// check if it is first element or not
                counter++
                continue
            } else {
                var xx: Int = p.x
                var yy: Int = p.y
                val levelno = if (elevatorLevel > 0) elevatorLevel - 1 else elevatorLevel
                val level: WalkableLevel? = walkableData?.levels?.get(levelno)

                walkableData?.levels?.get(levelno)
                // Row-major cell index: x=10, y=2 gives 2 × 229 + 10 = 468, which is compared as a
                // string with each entry's cellid.
                val cellId = p.y * MAP_COL + p.x
                var found = false
                if (level != null && level.drawable_path_matrix != null) {

                    for(i in level.drawable_path_matrix.indices){

                        if ("" + (cellId) == level.drawable_path_matrix[i].cellid) {
                            val cord = level.drawable_path_matrix[i].coordinate!!
                            val arr = cord.split(",")

                            // A matching entry only sets the scroll target. The plotted point
                            // below still comes from the grid cell.
                            scrollTo_x = arr[0].toInt()
                            scrollTo_y = arr[1].toInt()
                            found = true
                            break
                        }
                    }
                }

                // With no match, the cell is converted to its centre: column 10 becomes 10 × 10 +
                // 5 = 105.
                if (!found) {
                    xx = (xx * GRID_SIZE) + 5
                    yy = (yy * GRID_SIZE) + 5
                }


                // Each point is posted separately, so points are plotted in route order on the UI
                // thread.
                webView?.post {
                    webView?.loadUrl("javascript:"+"plotWalkablePath(" +Math.abs((START_OFFSET_X + (xx * REFACTOR_PATH_W))) + ", "+ Math.abs((yy * REFACTOR_PATH_H) + START_OFFSET_Y + 5) + ")")
                }
            }
        }
        // With no match anywhere, the scroll target stays at the fixed offsets from the origin.
        webView?.post { webView?.scrollTo(scrollTo_x + 540, scrollTo_y + 960) }
    }


    private inner class MyWebViewClient : WebViewClient() {
        /**
         * Runs after each page load and configures the page: background colour, tag mode, any
         * pending displaystatus action, focal scroll, then the filter.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            if (context != null) {
                val mapBackgroundColor = context.getString(R.string.emkit_webview_background)
                webView?.loadUrl("javascript:setBgColor(\"$mapBackgroundColor\")")

                // The food flow takes precedence; otherwise the selectedpath string resource
                // chooses between path tags and g tags.
                if (flowType != null && flowType.equals("food", ignoreCase = true))
                    webView?.loadUrl("javascript:callRectTag()")
                else if (context != null && "path".equals(context.getString(R.string.selectedpath), ignoreCase = true))
                    webView?.loadUrl("javascript:callPathTag()")
                else
                    webView?.loadUrl("javascript:callGTag()")

                if (displaystatus == 1) {
                    displaystatus = 0
                    plotValues()
                } else if (displaystatus == 2) {
                    displaystatus = 0
                    plotNextLevelValues()
                } else if (displaystatus == 3) {
                    displaystatus = 0
                } else if (displaystatus == 4) {
                    displaystatus = 0
                } else if (displaystatus == 5) {
                    displaystatus = 0
                } else if (displaystatus == 6) {
                    displaystatus = 0
                }

                // Posted so the focal scroll and the filter run after this callback. The filter is
                // drawn only once the page's functions exist.
                webView?.post {
                    if (mapItem?.focalPointX != null && mapItem?.focalPointX!!.isNotEmpty() && mapItem?.focalPointY != null && mapItem?.focalPointY!!.isNotEmpty())
                        webView?.scrollTo(
                            mapItem?.focalPointX?.toDouble()?.roundToInt() ?: -1,
                            mapItem?.focalPointY?.toDouble()?.roundToInt() ?: -1
                        )

                    applyFilterFunction()
                }
                // Ends the loading indicator started in processMapData, even while the posted
                // filter is still pending.
                loadingListener?.onLoaded()
            }
        }
    }

    /**
     * Methods the page calls as Android.<name>. They run on a WebView background thread rather
     * than the UI thread, which is why the methods that touch the view post their work.
     */
    private inner class MyJavaScriptInterface {
        var displayMetrics: DisplayMetrics? = resources.displayMetrics

        @JavascriptInterface
        fun printMe(text: String) {

        }


        /**
         * Ignored while directionsFlag is set. Otherwise msg is matched as a prefix of each POI's
         * customMetadata2 or customMetadata1, and the last matching POI wins: "A1" matches both
         * "A1" and "A12".
         */
        @JavascriptInterface
        fun showToast(msg: String) {
            if (directionsFlag) {

            } else {

                var targetPoi: MapPoi? = null

                if (msg.isNotEmpty()) {
                    val sourcePois = mapItem?.poiList ?: arrayListOf()
                    for (item in sourcePois) {
                        if ((!item.customMetadata2.isNullOrBlank() && item.customMetadata2.startsWith(
                                msg
                            )) || (!item.customMetadata1.isNullOrBlank() && item.customMetadata1.startsWith(
                                msg
                            ))
                        ) {
                            targetPoi = item
                        }
                    }
                }

                val poi = targetPoi
                // Focus and listener calls are posted to the UI thread. A null POI tells the
                // listener to close its info, and the filter is redrawn without zooming.
                webView?.post {
                    if (poi == null) {
                        actionListener.onShowPoiInfo(null)
                    } else {
                        MapsCoordinator.setFocusOn(poi)
                        actionListener.onShowPoiInfo(poi)
                    }
                    applyFilterFunction(zoomToFocus = false)
                }

                if (targetPoi != null) {
                    var itemX = targetPoi!!.position.x.toDouble()
                    var itemY = targetPoi!!.position.y.toDouble()
                    // Same fraction test as in applyFilterFunction: both values at most 1 are
                    // scaled by the map dimensions, and the scroll target is tripled at scale 400.
                    if (itemX <= 1.0 && itemY <= 1.0) {
                        itemX *= ORIGINAL_IMAGE_WIDTH
                        itemY *= ORIGINAL_IMAGE_HEIGHT
                    }
                    zoomWebViewTo(
                        (itemX.roundToInt() * 3),
                        (itemY.roundToInt() * 3),
                        400
                    )
                }
            }
        }

        /**
         * The page pulls the map content here, so mTextToPass must be set before the page loads.
         */
        @JavascriptInterface
        fun getStringFromJava(): String {
            return mTextToPass
        }


        @JavascriptInterface
        fun print(value: String) {
            Logger.e("Object: $value")
        }

        /**
         * Scale 0 means the WebView's default initial scale.
         */
        @JavascriptInterface
        fun zoomTo(x: Int, y: Int) {
            zoomWebViewTo(x, y, 0)
        }

        @JavascriptInterface
        fun showDetail(id: String) {
            val sourcePois = mapItem?.poiList ?: arrayListOf()
            var found = false
            for (item in sourcePois) {
                if (item.poiId == id) {
                    found = true
                    break
                }
            }

            if (found) {
                val b = Bundle()
                b.putBoolean("indoorMap", true)
            }
        }


        @JavascriptInterface
        fun getCampusJson(): String {
            return ""
        }

        @JavascriptInterface
        fun getZoom(): String {
            return SvgMapFragment.mapFrom
        }

        @JavascriptInterface
        fun displayCarFlag(): Int {
            return 0
        }

        @JavascriptInterface
        fun getFilterIcon(): String {
            return ""
        }
        
        /**
         * Width in density-independent units as text, e.g. 1080 px at density 2.75 gives about
         * 392.7.
         */
        @JavascriptInterface
        fun getDeviceWidth(): String {
            return "" + displayMetrics!!.widthPixels / displayMetrics!!.density
        }

        @JavascriptInterface
        fun getDeviceHeight(): String {
            return "" + displayMetrics!!.heightPixels / displayMetrics!!.density
        }

        /**
         * Raw pixel width as text; this reads "null" if the metrics are null.
         */
        @JavascriptInterface
        fun getDeviceWidthPixels(): String {
            return "" + displayMetrics?.widthPixels
        }

        @JavascriptInterface
        fun getDeviceHeightPixels(): String {
            return "" + displayMetrics?.heightPixels
        }

        /**
         * Same value as getRawBGWidth with "px" appended for CSS use.
         */
        @JavascriptInterface
        fun getBGWidth(): String {
            return width_jscript + "px"
        }

        @JavascriptInterface
        fun getRawBGWidth(): String {
            return width_jscript
        }

        @JavascriptInterface
        fun getRawBGHeight(): String {
            return height_jscript
        }

        @JavascriptInterface
        fun getBGHeight(): String {
            return height_jscript + "px"
        }

        @JavascriptInterface
        fun getBGXPos(): String {
            return ""
        }

        @JavascriptInterface
        fun getBGYPos(): String {
            return ""
        }

        @JavascriptInterface
        fun getBGZoom(): String {
            return ""
        }

        @JavascriptInterface
        fun getBGImage(): String {
            return "file://".plus(imagefile_jscript)
        }

        /**
         * Resolves the name against the app's files directory and returns it as a file URL.
         */
        @JavascriptInterface
        fun getPOIImageData(fileName: String): String {
            return "file://" + File(context.filesDir, fileName)
        }


        /**
         * The last POI with the given id supplies its first thumbnail. With no match, src stays
         * null and is passed as is to getfilename.
         */
        @JavascriptInterface
        fun getThumbnailImage(id: String): String {
            var src: String? = null

            val sourcePois = mapItem?.poiList ?: arrayListOf()
            for (item in sourcePois) {
                if (item.poiId == id) {
                    src = (item.thumbnailImages[0] as MapThumbnail).src
                }
            }
            return "file://" + File(context.filesDir, EmkitMapUtility.getfilename(src)).toString()
        }

        @JavascriptInterface
        fun markerPositions(x: Int, y: Int) {
        }

        @JavascriptInterface
        fun getDeepLinkPage(url: String) {
        }

        @JavascriptInterface
        fun getMapScale(): Float? {
            return null
        }

        /**
         * Routing touches the WebView, so it is posted to the UI thread. sx is used as the row and
         * sy as the column.
         */
        @JavascriptInterface
        fun showDirection(sx: Int, sy: Int, dx: Int, dy: Int) {
            webView?.post { calculatePath(sx, sy, dx, dy) }
        }

        @JavascriptInterface
        fun myLocation(): String {

            return "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}"
        }

        @JavascriptInterface
        fun clearProgress() {}

        @JavascriptInterface
        fun getXY(): String { return "$x,$y" }

        @JavascriptInterface
        fun getGeofenceStatus(): String { return "0" }
    }

    /**
     * The dialog cannot be cancelled, so only the OK button dismisses it, and that button also
     * clears directionsFlag.
     */
    private fun displayInfoDialog(msg: String) {
        AlertDialog.Builder(context).setCancelable(false).setMessage(msg)
            .setPositiveButton(resources.getString(R.string.emkit_ok_txt)) { dialog, _ ->
                directionsFlag = false
                dialog.dismiss()
            }.show()
    }

    /**
     * Factor from map units to scroll pixels in plotValues.
     */
    private val deviceDensity: Float
        get() = if (context == null) {
            0.toFloat()
        } else context.resources.displayMetrics.density

    /**
     * Posted so it works from the JavaScript thread. The scale is set before the scroll, in that
     * order.
     */
    private fun zoomWebViewTo(x: Int, y: Int, scale: Int) {
        webView?.post {
            webView?.setInitialScale(scale)
            webView?.scrollTo(x, y)
        }
    }

    companion object {
        private const val START_OFFSET_X = 137
        private const val START_OFFSET_Y = 170

        /**
         * Dimensions of the walkable grid. Cell ids in displayGeneratedPath use MAP_COL as the row
         * stride.
         */
        private const val MAP_ROW = 122
        private const val MAP_COL = 229

        private const val REFACTOR_PATH_W = .33465277
        private const val REFACTOR_PATH_H = .33420924
        /**
         * Map units per grid cell, used when a route cell has no drawable coordinate.
         */
        private const val GRID_SIZE = 10
    }

}
