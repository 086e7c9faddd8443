/*
 * Binds each place of a fixed list into a row inflated from map_poi_list_item and sends taps to
 * the map's OnMapActionSelected listener. Tapping the row reports the place as selected, and
 * tapping the button runs one of the place's actions. The list is taken once in the constructor
 * and read by position, and getItemCount follows its size.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.network.images.ImageLoader

/**
 * Shows one row per place of the map's list: icon, title, categories and its main action (the one
 * with ordinal 1, else the first). Tapping a row selects the place.
 */
class MapPoiListAdapter(private val places: List<MapPoi>, private val actionListener: VzMapFragment.OnMapActionSelected) :
    RecyclerView.Adapter<MapPoiListAdapter.ViewHolder>() {

    /**
     * An inner class, so rows can reach the adapter's listener; each !! fails at creation if the
     * row layout lacks that view.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val placeIcon: ImageView = itemView.findViewById(R.id.map_poi_item_icon)!!
        private val placeTitle: TextView = itemView.findViewById(R.id.map_poi_item_title)!!
        private val placeCategories: TextView = itemView.findViewById(R.id.map_poi_item_categories)!!
        private val placeAction: Button = itemView.findViewById(R.id.map_poi_item_action)!!

        internal fun bindContent(poi: MapPoi) {
            val icon = MapsCoordinator.getCategoryIcon(poi)
            // An empty icon url shows a placeholder background instead. The image is cleared first
            // because rows are recycled and could still show an earlier place's icon.
            if (icon.isNotEmpty()) ImageLoader.load(icon).into(placeIcon)
            else {
                placeIcon.setImageDrawable(null)
                placeIcon.setBackgroundResource(R.drawable.vz_search_title_place_holder)
            }
            placeTitle.text = poi.title
            // A null category list is passed as an empty one.
            placeCategories.text = MapsCoordinator.getCategoriesText(poi.multiCategories ?: ArrayList())

            val actions = poi.mapPoiActions
            if (!actions.isNullOrEmpty()) {
                // Takes the action with ordinal 1, or else the first one: ordinals [0, 2] give the
                // first action, and [0, 1] give the second.
                val action = actions.firstOrNull { it.ordinal == 1 } ?: actions[0]
                placeAction.text = action.actionName
                placeAction.setOnClickListener { actionListener.onAction(poi, action) }
                // Visibility is set in both branches because a recycled row may have hidden the
                // button for an earlier place.
                placeAction.visibility = View.VISIBLE
            } else {
                placeAction.visibility = View.GONE
            }
            itemView.setOnClickListener { actionListener.onPoiSelected(poi) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.map_poi_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindContent(places[position])

    override fun getItemCount(): Int = places.size
}
