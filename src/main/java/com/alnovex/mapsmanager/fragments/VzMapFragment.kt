package com.alnovex.mapsmanager.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.activity.PoiInfoActivity
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.mapsmanager.utils.MapAPIService

/**
 * The map screen of a location ("locationID"): the places of its levels, one line each (title and
 * category); a tap opens the place's details.
 */
class VzMapFragment : Fragment() {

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
    }

    private val pois = ArrayList<MapPoi>()
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(requireContext())
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(PoiInfoActivity.getDataIntent(requireContext(), pois[position], false))
        }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locationId = arguments?.getString("locationID") ?: return
        MapAPIService(requireContext()).getNewMap(getString(R.string.emkitAPIKey), locationId, object : MapDetailsNotifier {
            override fun mapDetailsSuccess(maps: Maps?) {
                pois.clear()
                maps?.maps?.forEach { level -> level.poiList?.let { pois.addAll(it) } }
                adapter?.clear()
                adapter?.addAll(pois.map { listOfNotNull(it.title, it.categoryName).joinToString("\n") })
            }

            override fun mapDetailsFailure() {}
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(locationId: String): VzMapFragment = VzMapFragment().apply {
            arguments = Bundle().apply { putString("locationID", locationId) }
        }
    }
}
