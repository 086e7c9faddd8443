/*
 * Runs the map screen for one location. It finds the map widgets in map_fragment_layout, wires
 * them to one shared OnMapActionSelected object and to the search bar, and loads the location's
 * maps, categories and navigation data through MapAPIService. Loaded data goes into
 * MapsCoordinator, which calls onUpdateLocations back. showCurrentLevel then switches between the
 * outdoor and indoor widgets by the current level's type. Lifecycle calls reach the outdoor widget
 * only after it has been started, which happens the first time an outdoor level is shown.
 */
package com.alnovex.mapsmanager.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapFiltersAdapter
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier
import com.alnovex.mapsmanager.utils.MapAPIService
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapIndoor
import com.alnovex.mapsmanager.widgets.maps.VzMapOutdoor
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiInfo
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiList
import com.alnovex.mapsmanager.widgets.maps.VzMapSearchBar
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.android.LocationListener

/**
 * The map screen of a location ("locationID"): the outdoor map (or the indoor map of an indoor
 * level) with its places, the search bar with its results and category filters, the place list
 * and the card of a picked place. MapsCoordinator holds the loaded data, filters and focus.
 */
class VzMapFragment : Fragment(), MapsCoordinator.OnDataSetChange {

    /** What the map widgets report when the user picks a place or one of its actions. */
    interface OnMapActionSelected {
        fun onAction(poi: MapPoi?, action: MapPoiAction?)
        fun onPoiSelected(poi: MapPoi?)
        fun onMultiplePoiSelected(pois: List<MapPoi>?)
        fun onShowPoiInfo(poi: MapPoi?)
    }

    /** Asked by the outdoor map for its data once the map exists. */
    interface MapDataProvider {
        fun loadMapData()
        fun getCurrentUserLocation(listener: LocationListener)
    }

    /**
     * Read from the arguments in onViewCreated; loadMapData does nothing while it is null.
     */
    private var locationId: String? = null
    /**
     * Keeps the loaded maps so a later loadMapData call, such as one from the outdoor widget,
     * redraws the level instead of fetching again.
     */
    private var maps: Maps? = null
    private var outdoor: VzMapOutdoor? = null
    private var indoor: VzMapIndoor? = null
    private var poiList: VzMapPoiList? = null
    private var searchBar: VzMapSearchBar? = null
    private var poiInfo: VzMapPoiInfo? = null
    /**
     * The place whose card is open, or null; onShowPoiInfo uses it so the card is closed only
     * once.
     */
    private var shownPoi: MapPoi? = null
    /** The outdoor map (Google Maps) starts only when an outdoor level is shown; savedState waits for it. */
    private var outdoorStarted = false
    /**
     * The state given to onViewCreated, held until showCurrentLevel passes it to the outdoor
     * widget's onCreate.
     */
    private var savedState: Bundle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.map_fragment_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationId = arguments?.getString("locationID")
        outdoor = view.findViewById(R.id.map_outdoor)
        indoor = view.findViewById(R.id.map_indoor)
        poiList = view.findViewById(R.id.map_poi_list)
        searchBar = view.findViewById(R.id.map_search_bar)
        poiInfo = view.findViewById(R.id.map_poi_info)

        // Registered before the data is requested, so changes caused by the answers below can be
        // reported back to this fragment.
        MapsCoordinator.setDataChangeListener(this)
        outdoor?.setMapActionListener(actions)
        outdoor?.setMapDataProvider(dataProvider)
        indoor?.setMapActionListener(actions)
        poiList?.setMapActionListener(actions)
        poiInfo?.setMapActionListener(actions)
        poiInfo?.setShadowView(view.findViewById(R.id.map_poi_info_shadow))
        // The !! throws if the layout has no search results view.
        searchBar?.setResultsView(view.findViewById(R.id.map_search_results)!!)
        searchBar?.setSearchBarListener(object : VzMapSearchBar.OnSearchAction {
            override fun onFilterClicked() = showFilters()
            override fun onViewSwitchClicked() {
                // Toggles the list: a visible list is closed, and otherwise updateLocations is
                // called on it.
                if (poiList?.visibility == View.VISIBLE) poiList?.close() else poiList?.updateLocations()
            }
            override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) = actions.onAction(poi, mapPoiAction)
        })
        savedState = savedInstanceState
        // The data doesn't wait for the outdoor map: an indoor level, the list and the search need
        // it too. When the outdoor map is ready it asks again (loadMapData) and draws it.
        loadMapData()
    }

    /**
     * Given to the outdoor widget, which calls loadMapData back once its map is ready; the user
     * location comes from AndroidUtils using the hosting activity.
     */
    private val dataProvider = object : MapDataProvider {
        override fun loadMapData() = this@VzMapFragment.loadMapData()

        override fun getCurrentUserLocation(listener: LocationListener) {
            AndroidUtils.getCurrentLocation(requireActivity(), listener)
        }
    }

    private fun loadMapData() {
        val id = locationId ?: return
        // With maps already loaded, only the level is redrawn, so a repeated call makes no new
        // request.
        if (maps != null) {
            showCurrentLevel()
            return
        }
        val api = MapAPIService(requireContext())
        // The three requests run independently and none waits for another. Each failure is ignored
        // and leaves its part empty.
        api.getNewMap(getString(R.string.emkitAPIKey), id, object : MapDetailsNotifier {
            override fun mapDetailsSuccess(maps: Maps?) {
                // An answer that arrives after the fragment is detached is dropped, and maps stays
                // null, so the next call fetches again.
                if (maps == null || !isAdded) return
                this@VzMapFragment.maps = maps
                // The coordinator must hold the data before the search bar reads the selected
                // item's title and before showCurrentLevel reads the level type.
                MapsCoordinator.setData(maps)
                searchBar?.updateData(MapsCoordinator.getSelectedMapItem()?.title)
                showCurrentLevel()
            }

            override fun mapDetailsFailure() {}
        })
        api.getMapSpecificCategories(id, object : MapBasedCategoryNotifier {
            override fun onMapBasedCategorySuccess(categories: ArrayList<MapCategory>) {
                MapsCoordinator.setCategories(categories)
            }

            override fun onMapBasedCategoryFailure() {}
        })
        api.getNavigationData(id, object : NavigationDataNotifier {
            override fun navigationDataSuccess(value: String) {
                outdoor?.setNavigationData(value)
            }

            override fun navigationDataFailure() {}
        })
    }

    /** Shows the current level on the map its type asks for. */
    private fun showCurrentLevel() {
        // Any level type other than exactly "outdoor", including null, goes to the indoor widget.
        if (MapsCoordinator.getLevelMapType() == "outdoor") {
            indoor?.close()
            // The outdoor widget is created once per view. If the fragment is already resumed, it
            // is started and resumed here, because the fragment's onStart and onResume forward
            // only after outdoorStarted is true and have already run.
            if (!outdoorStarted) {
                outdoorStarted = true
                outdoor?.onCreate(savedState)
                if (isResumed) {
                    outdoor?.onStart()
                    outdoor?.onResume()
                }
            }
            outdoor?.show(locationId)
        } else {
            outdoor?.close()
            indoor?.updateAndShow(locationId)
        }
    }

    /**
     * Shows the categories with the saved filters in a one-off dialog. Choices take effect only on
     * OK, where the search bar's filter mark shows whether any filter is selected and the
     * coordinator applies the filters.
     */
    private fun showFilters() {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = MapFiltersAdapter(MapsCoordinator.getCategories(), MapsCoordinator.getSavedFilters(requireContext()), null)
        list.adapter = adapter
        AlertDialog.Builder(requireContext()).setView(list)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val filters = adapter.applyChanges().toMutableList()
                searchBar?.turnFilter(filters.isNotEmpty())
                MapsCoordinator.applyCategoryFilters(filters)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onUpdateLocations(showBackMap: Boolean) {
        // When showBackMap is set the list is closed first; a list that is still visible is
        // refreshed, and then the current level is redrawn.
        if (showBackMap) poiList?.close()
        if (poiList?.visibility == View.VISIBLE) poiList?.updateLocations()
        showCurrentLevel()
    }

    /**
     * One listener object shared by the outdoor, indoor, list and card widgets and by the search
     * bar's action callback.
     */
    private val actions = object : OnMapActionSelected {
        override fun onAction(poi: MapPoi?, action: MapPoiAction?) {
            if (poi != null && action != null) MapsCoordinator.handleMapActions(requireContext(), poi, action)
        }

        override fun onPoiSelected(poi: MapPoi?) {
            if (poi == null) return
            // Selecting a place focuses it in the coordinator, closes the list (showBackMap is
            // true) and opens its card.
            MapsCoordinator.setFocusOn(poi)
            onUpdateLocations(true)
            onShowPoiInfo(poi)
        }

        override fun onMultiplePoiSelected(pois: List<MapPoi>?) {
            // A null list is applied as an empty one.
            MapsCoordinator.applySearchResultItems(pois.orEmpty().toMutableList())
        }

        override fun onShowPoiInfo(poi: MapPoi?) {
            // Closing the card slides it out, and the card reports that as "no place shown" again.
            if (poi == null) {
                if (shownPoi != null) {
                    shownPoi = null
                    poiInfo?.close()
                }
            } else {
                shownPoi = poi
                // Choosing another place while a card is open just refills that card.
                poiInfo?.setDataAndShow(poi)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (outdoorStarted) outdoor?.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (outdoorStarted) outdoor?.onResume()
    }

    override fun onPause() {
        if (outdoorStarted) outdoor?.onPause()
        super.onPause()
    }

    override fun onStop() {
        if (outdoorStarted) outdoor?.onStop()
        super.onStop()
    }

    /**
     * outdoorStarted is reset because the widget belongs to this view; a new view creates it again
     * when it next shows an outdoor level.
     */
    override fun onDestroyView() {
        if (outdoorStarted) outdoor?.onDestroy()
        outdoorStarted = false
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a started widget saves its state; otherwise it has none to save.
        if (outdoorStarted) outdoor?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (outdoorStarted) outdoor?.onLowMemory()
    }

    companion object {
        @JvmStatic
        fun newInstance(locationId: String): VzMapFragment = VzMapFragment().apply {
            arguments = Bundle().apply { putString("locationID", locationId) }
        }
    }
}
