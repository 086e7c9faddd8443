/*
 * Shows an outdoor Google map inside an inflated layout and fills it from MapsCoordinator's state:
 * the camera target, POI markers with icons downloaded over the network, and ground overlays
 * produced by a PathManager. The host forwards lifecycle calls to the MapView and must set the
 * data provider and action listener before the map is ready, because the ready callback and the
 * click listeners use both. Once the map is ready it asks the provider to load data. show() and
 * the center button then run displayDetails, which moves the camera, rebuilds the markers and
 * redraws the overlays. Selection is tracked as a "location:poi" id string, so taps swap icons
 * between their normal and selected forms.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.pathsdk.PathManager
import com.lanmefen.pathsdk.PathSDK
import com.lanmefen.pathsdk.PathSDKConfig
import com.lanmefen.pathsdk.models.Overlay
import com.lanmefen.utils.android.AndroidPermissions
import com.lanmefen.utils.android.LocationListener
import com.lanmefen.utils.views.BackPressable
import java.net.HttpURLConnection
import java.net.URL

class VzMapOutdoor : FrameLayout, BackPressable {

    private var mapView: MapView? = null
    private var mapDataProvider: VzMapFragment.MapDataProvider? = null
    private var mapLocationTitle: TextView? = null
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected
    private var pathManager: PathManager? = null
    private var googleMap: GoogleMap? = null
    /**
     * Zoom reached right after fitting the bounds in displayDetails. While it is 0 the camera move
     * listener never sets a minimum zoom.
     */
    private var minZoom: Float = 0f
    /**
     * Links each marker added in the latest pass back to its POI, for click handling and icon
     * swaps. It is emptied together with googleMap.clear() in displayPoiMarkers, so it never holds
     * markers that are gone from the map.
     */
    private val markersMap: MutableMap<Marker, MapPoi> = HashMap()
    /**
     * Handles of the added ground overlays, with the options that built them in the next field.
     * Both lists are emptied on each drawOverlays call, but the overlays leave the map only when
     * googleMap.clear() runs.
     */
    private var overlay: MutableList<GroundOverlay> = arrayListOf()
    private var groundOverlay: MutableList<GroundOverlayOptions> = arrayListOf()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The "currentLocationId:poiId" of the marker showing the selected icon, or null when no
     * marker is highlighted.
     */
    private var selectedMarkerId: String? = null
    private var currentLocationId: String? = null
    private var myLocationButton: Button? = null
    /**
     * The measured map size is cached after the first nonzero reading, so later bounds fits skip
     * measuring again.
     */
    private var mapViewWidth: Int = 0
    private var mapViewHeight: Int = 0
    /**
     * Incremented by each displayPoiMarkers pass. Main-thread posts carrying an older value are
     * ignored, so a slow download cannot add markers to a newer pass.
     */
    private var markerGeneration = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.map_outdoor_layout, this)
        mapView = findViewById(R.id.outdoor_map_view)
        myLocationButton = findViewById(R.id.map_my_location_button)
        // The center button reruns displayDetails, which re-centers the camera and rebuilds all
        // markers and overlays.
        myLocationButton?.setOnClickListener(onMyLocationListener)
        findViewById<View>(R.id.map_center_button)?.setOnClickListener { displayDetails() }
    }

    fun onCreate(savedInstanceState: Bundle?) {
        // This must run before the other MapView lifecycle calls and before getMapAsync.
        mapView?.onCreate(savedInstanceState)

        if (visibility != View.VISIBLE)
            visibility = View.VISIBLE

        mapView?.getMapAsync(mapReadyCallback)
        // On every drag the camera target bounds are applied again. Returning false lets the map
        // still handle the gesture itself.
        mapView?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.getBounds())
            }
            false
        }
        googleMap?.clear()
    }

    fun setMapDataProvider(provider: VzMapFragment.MapDataProvider) {
        this.mapDataProvider = provider
    }

    fun setMapActionListener(actionListener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * This reports the back press as handled whenever the view is visible. It does not hide the
     * view.
     */
    override fun onBackPress(): Boolean {
        return visibility == View.VISIBLE
    }

    fun show(currentLocationId: String?) {
        // This id prefixes every marker id, so it must be set before markers are selected.
        this.currentLocationId = currentLocationId

        if (visibility != View.VISIBLE)
            visibility = View.VISIBLE
        displayDetails()

        // The my-location button stays visible only when the user is inside the boundary, and a
        // failed lookup hides it. When zoom-out is not limited, the button's visibility is left
        // unchanged.
        if (VzMapsConfig.isZoomOutLimited()) {
            mapDataProvider?.getCurrentUserLocation(object : LocationListener {
                override fun onSuccess(response: Location) {
                    myLocationButton?.visibility =
                        if (MapsCoordinator.isLocationInsideBoundary(response)) View.VISIBLE else View.GONE
                }

                override fun onFailure(errorMessage: String?) {
                    myLocationButton?.visibility = View.GONE
                }

            })
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
    }

    fun onStart() {
        mapView?.onStart()
    }

    fun onResume() {
        mapView?.onResume()
    }

    private fun setMapType() {
        // This does nothing until the ready callback has set googleMap.
        when (VzMapsConfig.getMapType()) {
            VzMapsConfig.MapType.NONE ->
                googleMap?.mapType = GoogleMap.MAP_TYPE_NONE
            VzMapsConfig.MapType.NORMAL ->
                googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            VzMapsConfig.MapType.SATELLITE ->
                googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            VzMapsConfig.MapType.TERRAIN ->
                googleMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            VzMapsConfig.MapType.HYBRID ->
                googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
    }

    /**
     * Passes the navigation data on to the paths SDK.
     */
    fun setNavigationData(data: String?) {
        setupPathsSDK(data)
    }

    fun hidePoiInfo() {
        // Passing null restores the normal icon of the highlighted marker and clears the
        // selection.
        showPoiInfoView(null)
    }

    private fun displayDetails() {
        // A focused POI is centered at DEFAULT_ZOOM. Otherwise the camera fits the coordinator's
        // bounds, and if there are none it centers on centerLocation.
        if (MapsCoordinator.isItFocusOnPoi()) {
            val lat = MapsCoordinator.getFocusOn()?.latitude?.toDouble() ?: 500.0
            val lng = MapsCoordinator.getFocusOn()?.longitude?.toDouble() ?: 500.0
            // If either focus coordinate is null, the camera is left where it is.
            if (lat != 500.0 && lng != 500.0) {
                moveCameraTo(lat, lng)
            }
        } else {
            if (MapsCoordinator.getBounds() != null) {
                moveCameraTo(MapsCoordinator.getBounds()!!)
                // moveCamera applies at once, so this reads the zoom produced by the fit. If
                // googleMap is still null, minZoom becomes 0 and the zoom clamp stays off.
                minZoom = googleMap?.cameraPosition?.zoom ?: 0f
            } else {
                moveCameraTo(MapsCoordinator.centerLocation)
            }
        }

        // The camera moves first, then the markers are rebuilt, which clears the map. Overlays are
        // drawn last so they are added back after that clear.
        displayLevelName()
        displayPoiMarkers()
        drawOverlays()
    }

    private fun displayLevelName() {
        mapLocationTitle?.text = MapsCoordinator.getLevelName()
    }

    private fun displayPoiMarkers() {
        // The old markers are about to be removed, so no marker stays selected.
        selectedMarkerId = null
        googleMap?.clear()
        markersMap.clear()
        val generation = ++markerGeneration

        // The POI list is read once on the calling thread, before the worker thread starts.
        val list = MapsCoordinator.getFilteredPoiList()

        // Icons are fetched over the network off the main thread, while each marker is added in a
        // main-thread post. A POI that fails is skipped, while the remaining POIs and the focus
        // step below still run. Posts from an older pass are dropped.
        Thread {
            run {
                try {
                    for (poi in list) {
                        try {
                        // A null coordinate throws here. The inner catch then skips only this POI.
                        val latLng = LatLng(poi.latitude!!.toDouble(), poi.longitude!!.toDouble())

                        val imageUrl = URL(MapsCoordinator.getCategoryMapIcon(poi))
                        val conn = URLConnectionInstrumentation.openConnection(imageUrl.openConnection())
                        val stream = conn.getInputStream()
                        // The stream is closed and the connection disconnected whether or not
                        // decoding succeeds. A null bitmap skips this POI through continue.
                        var bmp = try {
                            BitmapFactoryInstrumentation.decodeStream(stream)
                        } finally {
                            stream.close()
                            (conn as? HttpURLConnection)?.disconnect()
                        } ?: continue

                        mainHandler.post {
                            if (generation != markerGeneration) return@post
                            run {
                                val matrix = Matrix()
                                // The icon is scaled to fit a 100x100 box while keeping its aspect
                                // ratio. For example, a 200x50 image uses scale min(100/200,
                                // 100/50) = 0.5 and becomes 100x25.
                                matrix.setRectToRect(
                                    RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat()),
                                    RectF(0f, 0f, 100f, 100f),
                                    Matrix.ScaleToFit.CENTER)

                                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width,
                                    bmp.height, matrix, true)

                                // The anchor puts the POI position near the lower left of the
                                // icon. If googleMap is null, no marker is created and the POI
                                // cannot be clicked.
                                val marker = googleMap?.addMarker(MarkerOptions()
                                    .position(latLng)
                                    .title(poi.description)
                                    .snippet(poi.subText)
                                    .title(poi.title)
                                    .anchor(.2f, .9f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bmp)))
                                marker?.let {
                                    markersMap[it] = poi
                                }
                            }
                        }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // This is posted after every marker post of this pass, and the handler runs
                    // posts in order. The focus step therefore sees the finished markersMap, and
                    // its own showPoiInfoView post runs later still.
                    mainHandler.post {
                        if (generation != markerGeneration) return@post
                        if (MapsCoordinator.isItFocusOnPoi()) {
                            actionListener.onShowPoiInfo(MapsCoordinator.getFocusOn())
                            showPoiInfoView(MapsCoordinator.getFocusOn())
                            // Clearing the focus makes the next displayDetails fit the bounds
                            // instead of jumping back to this POI.
                            MapsCoordinator.removePoiFocus()
                        }
                        // This drops any minimum zoom set by the camera move listener. The
                        // listener can set it again on the next move.
                        googleMap?.resetMinMaxZoomPreference()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    // PathsSDK
    private fun setupPathsSDK(paths: String?) {
        // Null or empty data does nothing, so pathManager stays null and no overlays are drawn.
        if (!paths.isNullOrEmpty()) {
            val configuration = PathSDKConfig.Builder()
            configuration.loadFromJson(paths)

            PathSDK.getInstance(context, configuration.build()) {
                pathManager = it
                // Overlays requested before the manager existed were skipped, so they are drawn
                // again once it arrives.
                drawOverlays()
            }
        }
    }

    // Markers
    private fun showPoiInfoView(poi: MapPoi?) {
        // Posting runs after any pending marker posts, so markersMap includes markers still being
        // added. Ids are compared ignoring case. For example, with location "A", selected "A:7"
        // and a tap on POI 9, marker 7 gets its normal icon, marker 9 gets the selected icon, and
        // the selection becomes "A:9". Tapping 9 again changes nothing.
        mainHandler.post {
            val currentMarkerId = "$currentLocationId:${poi?.id}"
            var newSelectedMarkerId: String? = null

            if (!currentMarkerId.equals(selectedMarkerId, true)) {

                for (item in markersMap) {
                    val markerId = "$currentLocationId:${item.value.id}"
                    if (markerId.equals(selectedMarkerId, true)) {
                        val marker = item.key
                        val poiItem = item.value
                        updateMarkerIcon(marker, poiItem)
                    }

                    if (poi != null && markerId.equals(currentMarkerId, true)) {
                        newSelectedMarkerId = "$currentLocationId:${item.value.id}"
                        updateMarkerIcon(item.key, item.value, true)
                    }
                }
                // This stays null when poi is null or has no marker in markersMap.
                selectedMarkerId = newSelectedMarkerId
            }
        }
    }

    private fun updateMarkerIcon(marker: Marker, poi: MapPoi, selected: Boolean = false) {
        // The download and the 100x100 scaling match the marker pass, and the icon is applied in a
        // main-thread post.
        Thread {
            try {
                val imageUrl = if (selected)
                    URL(MapsCoordinator.getCategorySelectedMapIcon(poi))
                else
                    URL(MapsCoordinator.getCategoryMapIcon(poi))

                val connection = URLConnectionInstrumentation.openConnection(imageUrl.openConnection())
                val stream = connection.getInputStream()
                var bitmap = try {
                    BitmapFactoryInstrumentation.decodeStream(stream)
                } finally {
                    stream.close()
                    (connection as? HttpURLConnection)?.disconnect()
                } ?: return@Thread

                mainHandler.post {
                    run {
                        val matrix = Matrix()
                        matrix.setRectToRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                            RectF(0f, 0f, 100f, 100f),
                            Matrix.ScaleToFit.CENTER)

                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width,
                            bitmap.height, matrix, true)

                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    // Move map camera
    private fun moveCameraTo(location: Location?) {
        location?.let {
            moveCameraTo(it.latitude, it.longitude)
        }
    }

    private fun moveCameraTo(allowedBounds: LatLngBounds) {
        // The size is read only while the cached values are 0. The bounds fit uses no padding.
        if (mapViewWidth == 0 || mapViewHeight == 0) {
            mapViewWidth = mapView?.measuredWidth ?: 0
            mapViewHeight = mapView?.measuredHeight ?: 0
        }

        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(allowedBounds, mapViewWidth, mapViewHeight, 0))
    }

    private fun moveCameraTo(latitude: Double, longitude: Double) {
        // Single-point moves always use DEFAULT_ZOOM, whatever the current zoom is.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), DEFAULT_ZOOM))
    }

    // Draw overlay
    private fun drawOverlays() {
        overlay.clear()
        groundOverlay.clear()

        // Each overlay is built asynchronously by the path manager. The background polygon is
        // added at once.
        for (overlayObject in MapsCoordinator.getOverlaysToShow()) {
            drawOverlay(overlayObject)
        }
        MapsCoordinator.getBackgroundColoredPolygon(context)?.let {
            googleMap?.addPolygon(it)
        }
    }

    private fun drawOverlay(overlayObject: Overlay) {
        if (pathManager != null && pathManager != null) {
            // The callback may return null options, which are ignored, as is any result that
            // arrives while googleMap is null.
            pathManager?.overlay(context, overlayObject) { groundOverlayOptions ->
                if (googleMap != null) {
                    groundOverlayOptions?.let {
                        groundOverlay.add(it)
                        googleMap?.addGroundOverlay(it)?.let { overlay.add(it) }
                        // Bounds are applied again after each overlay is added, while zoom-out is
                        // limited.
                        if (VzMapsConfig.isZoomOutLimited()) {
                            googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.getBounds())
                        }
                    }
                }
            }
        }
    }

    fun close() {
        if (visibility == View.VISIBLE)
            visibility = View.GONE
    }

    // Callbacks
    private val mapReadyCallback = OnMapReadyCallback { gMap ->
        googleMap = gMap
        setMapType()
        googleMap?.uiSettings?.isRotateGesturesEnabled = VzMapsConfig.isMapRotationEnabled()
        // The my-location layer is on only with fine location permission. The built-in button is
        // turned off because the layout supplies its own.
        googleMap?.isMyLocationEnabled = AndroidPermissions.hasAccessTo(Manifest.permission.ACCESS_FINE_LOCATION)
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        // A tap on empty map tells the listener that no POI is shown. The marker highlight is not
        // changed here.
        googleMap?.setOnMapClickListener { actionListener.onShowPoiInfo(null) }
        googleMap?.setOnMarkerClickListener(markerClickListener)

        if (VzMapsConfig.isZoomOutLimited()) {
            // Zooming out past the fitted zoom sets that zoom as the minimum. For example, with
            // minZoom 14 and the camera at 13.5, the minimum preference becomes 14.
            googleMap?.setOnCameraMoveListener {
                val cameraZoom = googleMap?.cameraPosition?.zoom ?: 0f
                minZoom.let {
                    if (it > 0 && cameraZoom < it) {
                        googleMap?.setMinZoomPreference(it)
                    }
                }
            }
        }
        // Data loading is requested last, so the provider's results arrive to a fully configured
        // map.
        mapDataProvider?.loadMapData()
    }

    private val onMyLocationListener = OnClickListener {
        mapDataProvider?.getCurrentUserLocation(object : LocationListener {
            override fun onSuccess(response: Location) {
                moveCameraTo(response)
            }

            override fun onFailure(errorMessage: String?) {
                // Camera stays where it is when the location is unavailable
            }
        })
    }

    private val markerClickListener = GoogleMap.OnMarkerClickListener {
        // markersMap can return null for an unknown marker, which then acts like a tap on empty
        // map. Returning true consumes the click, so the map's default marker behaviour does not
        // run.
        actionListener.onShowPoiInfo(markersMap[it])
        showPoiInfoView(markersMap[it])
        true
    }

    fun onPause() {
        // The remaining lifecycle calls are forwarded to the MapView as the host receives them.
        mapView?.onPause()
    }

    fun onStop() {
        mapView?.onStop()
    }

    fun onDestroy() {
        mapView?.onDestroy()
    }

    fun onLowMemory() {
        mapView?.onLowMemory()
    }

    companion object {

        private const val DEFAULT_ZOOM = 16.5f
    }
}
