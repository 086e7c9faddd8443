/*
 * Backs a search results list in which each result row shows one MapPoi with a category icon, its
 * title with every case-insensitive match of the search term drawn bold and green, its categories
 * text, and an optional action button. One extra row always sits after the results and shows the
 * search term itself. updateData replaces the term and the list together, then rebinds everything.
 * onBindViewHolder sends the last position to the search-term binding and every other position to
 * the result binding. Row taps, button taps and a tap on the search-term row all go to
 * OnItemSelected.
 */
package com.alnovex.mapsmanager.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.network.images.ImageLoader

/**
 * places is swapped out by updateData, and its size sets getItemCount.
 */
class MapSearchResultsAdapter(private var places: List<MapPoi>, private val actionListener: OnItemSelected) :
    RecyclerView.Adapter<MapSearchResultsAdapter.ViewHolder>() {

    /**
     * Stays null until updateData is first called. Both bind paths read it.
     */
    private var searchTerm: String? = null

    /**
     * Taps on result rows go to onPoiSelected, the search-term row reports the whole current list
     * through onMultiplePoiSelected, and the button passes its chosen action to onAction.
     */
    interface OnItemSelected {
        fun onPoiSelected(poi: MapPoi)
        fun onMultiplePoiSelected(poiList: List<MapPoi>)
        fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction)
    }

    /**
     * Holders are recycled between result rows and the search-term row, so each bind resets the
     * icon, text, visibility and click listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context
        private var placeIcon: ImageView = itemView.findViewById(R.id.map_poi_item_icon)!!
        private var placeTitle: TextView = itemView.findViewById(R.id.map_poi_item_title)!!
        private var placeCategories: TextView = itemView.findViewById(R.id.map_poi_item_categories)!!
        private var placeAction: Button = itemView.findViewById(R.id.map_poi_item_action)!!

        internal fun bindContent(position: Int) {
            val poi = places[position]

            // An empty icon string gets the placeholder background, and the drawable is cleared so
            // a recycled row doesn't keep the previous image.
            val category = MapsCoordinator.getCategoryIcon(poi)
            if (category.isNotEmpty()) {
                ImageLoader.load(category).into(placeIcon)
            } else {
                placeIcon.setImageDrawable(null)
                placeIcon.setBackgroundResource(R.drawable.vz_search_title_place_holder)
            }

            if (!searchTerm.isNullOrEmpty()) {
                placeTitle.text = highlightString(context, searchTerm!!, poi.title)
            } else {
                placeTitle.text = poi.title
            }

            // A null category list is treated as empty.
            placeCategories.text = MapsCoordinator.getCategoriesText(poi.multiCategories ?: ArrayList())
            placeCategories.visibility = View.VISIBLE

            val availableActions = poi.mapPoiActions
            // A null or empty action list hides the button.
            if (availableActions != null && !availableActions.isEmpty()) {
                // Falls back to the first action when none has ordinal 1
                var actionIndex = 0
                placeAction.text = availableActions[0].actionName
                var i = 0
                // For example, with ordinals [0, 2, 1] the button shows the third action's name
                // and actionIndex becomes 2.
                while (i < availableActions.size) {
                    val action = availableActions[i]
                    if (action.ordinal == 1) {
                        placeAction.text = action.actionName
                        actionIndex = i
                        break
                    }
                    i++
                }
                placeAction.setOnClickListener {
                    // The index is captured at bind time, but the list is read again when the
                    // button is clicked.
                    actionListener.onAction(poi, poi.mapPoiActions!![actionIndex])
                }
                placeAction.visibility = View.VISIBLE
            } else {
                placeAction.visibility = View.GONE
            }

            itemView.setOnClickListener {
                actionListener.onPoiSelected(poi)
            }
        }

        /**
         * The parameter shadows the field. onBindViewHolder passes in the field's value.
         */
        internal fun bindContent(searchTerm: String?) {
            placeCategories.visibility = View.GONE
            placeAction.visibility = View.GONE

            placeIcon.setImageResource(R.drawable.ic_search_black)

            if (!searchTerm.isNullOrEmpty()) {
                placeTitle.text = highlightString(context, searchTerm, searchTerm)
            } else {
                placeTitle.text = searchTerm
            }

            itemView.setOnClickListener {
                actionListener.onMultiplePoiSelected(places)
            }
        }

        /**
         * Each case-insensitive occurrence of input in textToModify gets a green colour span and a
         * bold span. Matching is on the plain text.
         */
        private fun highlightString(context: Context, input: String, textToModify: String): SpannableString {
            val string = SpannableString(textToModify)
            var start: Int

            val spans = string.getSpans(0, string.length, ForegroundColorSpan::class.java)
            for (span in spans) {
                string.removeSpan(span)
            }

            // For example, input "park" in "Parking at Park Lane" marks 0–4 and 11–15.
            start = string.toString().indexOf(input, 0, ignoreCase = true)
            while (start >= 0) {
                string.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.maps_green)),
                    start,
                    start + input.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string.setSpan(StyleSpan(Typeface.BOLD), start, start + input.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes at the end of the previous match, so overlapping occurrences
                // are not marked separately.
                start = string.toString().indexOf(input, start + input.length, ignoreCase = true)
            }

            return string
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_poi_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Setting the term and the list together keeps the highlighting and the search-term row in
     * step with the results. notifyDataSetChanged rebinds every row.
     */
    fun updateData(searchTerm: String, places: List<MapPoi>) {
        this.searchTerm = searchTerm
        this.places = places
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MapSearchResultsAdapter.ViewHolder, position: Int) {
        // With three places, itemCount is 4: positions 0–2 bind results and position 3 binds the
        // search-term row.
        if (position == this.itemCount - 1) {
            holder.bindContent(searchTerm)
        } else {
            holder.bindContent(position)
        }
    }

    override fun getItemCount(): Int {
        // The +1 is the search-term row, so an empty list still shows one row.
        return places.size + 1
    }
}
