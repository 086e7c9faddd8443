/*
 * Shows the actions of one map point of interest as a RecyclerView list, one row per action with
 * an icon and a label. Each row is filled either from the action's custom icon URL or from its
 * type. A click on a row hands the point and the chosen action to the listener given at
 * construction.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.utils.network.images.ImageLoader

/**
 * The point and the listener stay fixed for the adapter's life, and a null point gives an empty
 * list.
 */
internal class MapActionsAdapter (poi: MapPoi?, actionListener: VzMapFragment.OnMapActionSelected) : RecyclerView.Adapter<MapActionsAdapter.ViewHolder>(){

    private val poi = poi

    private var actionListener : VzMapFragment.OnMapActionSelected = actionListener
    private val actions : List<MapPoiAction> = poi?.mapPoiActions ?: arrayListOf()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val actionIcon : ImageView = itemView.findViewById(R.id.map_poi_action_icon)!!
        private val actionText : TextView = itemView.findViewById(R.id.map_poi_action_text)!!

        internal fun bindContent (position: Int){
            val action = actions[position]

            // Rows are recycled, so the icon, its background and the text left by an earlier
            // binding are cleared first.
            actionIcon.setImageDrawable(null)
            actionIcon.background = null
            actionText.text = null

            // A custom icon URL takes precedence over the type-based icon, and in that case the
            // row text is left empty.
            if (!action.customIconUrl.isNullOrEmpty()){
                ImageLoader.load(action.customIconUrl).into(actionIcon)
            }else {
                // Types not listed here leave the icon and the text empty.
                when (action.type) {
                    "POI_CALL"  -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_call_icon)
                        // The call row shows the point's phone number rather than the action name.
                        actionText.text = poi?.telephoneNumber
                    }
                    "POI_LOCATE_ON_MAP" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_locateon_map_icon)
                        actionText.text = action.actionName
                    }
                    "POI_WEBSITE"  -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_internet)
                        actionText.text = action.actionName
                    }
                    "POI_OUTDOOR_DIRECTIONS" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_address_icon)
                        if (!poi?.address.isNullOrEmpty()) {
                            actionText.text = poi?.address
                        } else {
                            // Without an address the row shows the coordinates, so latitude 48.1
                            // and longitude 11.5 become "48.1, 11.5".
                            actionText.text = "${poi?.latitude}, ${poi?.longitude}"
                        }
                    }
                }
            }
            // The click listener is replaced on every bind, so a recycled row reports its current
            // action. When there is no point, the click does nothing.
            itemView.setOnClickListener {
                if( poi != null){actionListener.onAction(poi, action)}
            }

        }
   }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Passing false for attachToRoot lets the RecyclerView attach the row itself.
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.map_poi_action_item, parent, false)
        return ViewHolder(v)
    }

    @Override
    override fun onBindViewHolder(viewHolder : ViewHolder, position : Int){
        viewHolder.bindContent(position)
    }

    @Override
    override fun getItemCount(): Int  {
        return actions.size
    }

}
