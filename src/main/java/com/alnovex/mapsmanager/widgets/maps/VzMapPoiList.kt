/*
 * A sliding panel that lists the POIs from MapsCoordinator's filtered list whose actionType is
 * "OPEN_POI", with three buttons that re-sort the list by name, by category or by distance from
 * the user. updateLocations rebuilds the list, applies the last chosen order (name at first) and
 * slides the panel in if it is hidden. sortedBy remembers the current order so that a repeated
 * request does not sort again. mAnimated is set by the animation listener and blocks show and hide
 * while a slide runs. setMapActionListener must be called before any sort, because every sort
 * builds an adapter from the lateinit actionListener.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapPoiListAdapter
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig

class VzMapPoiList : FrameLayout {
    private companion object {
        /**
         * These values are stored in sortedBy, where -1 means that no order has been applied yet.
         */
        private const val SORT_BY_NAME = 0
        private const val SORT_BY_CATEGORY = 1
        private const val SORT_BY_NEAR_ME = 2
    }

    private var recyclerView: RecyclerView? = null
    private var sortByNameButton: Button? = null
    private var sortByCategoryButton: Button? = null
    private var sortByNearButton: Button? = null
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected
    private var placesAdapter: MapPoiListAdapter? = null
    /**
     * This is true from the start to the end of a show or hide animation, and show and hide do
     * nothing while it is set.
     */
    private var mAnimated = false
    private var userLocation: Location? = null
    private var places: MutableList<MapPoi> = mutableListOf()
    private var sortedBy = -1

    private val showHideAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            mAnimated = true
        }

        override fun onAnimationEnd(animation: Animation) {
            mAnimated = false
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * A null POI or a null title compares as "". Unlike
     * the category order, this order is case-sensitive.
     */
    private val nameComparator = Comparator { lhs: MapPoi?, rhs: MapPoi? -> (lhs?.title ?: "").compareTo(rhs?.title ?: "") }
    /**
     * Compares the name of each POI's first category, ignoring case, so "Bar" sorts before "cafe".
     * A POI with no categories compares as "" and comes before every named category.
     */
    private val categoryComparator = Comparator { lhs: MapPoi?, rhs: MapPoi? ->
        val leftCategory = lhs?.multiCategories?.getOrNull(0)?.name ?: ""
        val rightCategory = rhs?.multiCategories?.getOrNull(0)?.name ?: ""
        leftCategory.compareTo(rightCategory, true)
    }

    // Falls back to sorting by name while the user's location is unknown.
    private val nearMeComparator = Comparator { lhs: MapPoi?, rhs: MapPoi? ->
        if (userLocation != null) {
            // A POI with null coordinates is placed at 0.0, 0.0, and its distance is measured to
            // that point.
            val lhsLocation = Location("").apply {
                latitude = lhs?.latitude?.toDouble() ?: 0.0
                longitude = lhs?.longitude?.toDouble() ?: 0.0
            }
            val rhsLocation = Location("").apply {
                latitude = rhs?.latitude?.toDouble() ?: 0.0
                longitude = rhs?.longitude?.toDouble() ?: 0.0
            }
            // Distances are in metres and are compared directly as floats.
            val distance1 = userLocation!!.distanceTo(lhsLocation)
            val distance2 = userLocation!!.distanceTo(rhsLocation)
            // The result is negative when lhs is nearer, so the nearest POI comes first: 120 m
            // against 450 m gives -1.
            distance1.compareTo(distance2)
        } else nameComparator.compare(lhs, rhs)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with this as root adds the layout's children to this FrameLayout, which is
        // what lets the findViewById calls below find them.
        inflate(context, R.layout.map_poi_list_layout, this)

        recyclerView = findViewById(R.id.map_poi_recycler_view)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        // The divider follows the layout manager's orientation, and the default divider is
        // replaced only if the separator drawable loads.
        val decor = DividerItemDecoration(context, linearLayoutManager.orientation)
        val drawable = context.getDrawable(R.drawable.map_line_separator_drawable)
        if(drawable != null) {
            decor.setDrawable(drawable)
        }
        recyclerView?.addItemDecoration(decor)

        sortByNameButton = findViewById(R.id.map_sort_by_name)
        sortByCategoryButton = findViewById(R.id.map_sort_by_category)
        sortByNearButton = findViewById(R.id.map_sort_by_near_me)

        // Clicking the button of the current order skips the sort but still builds a new adapter.
        sortByNameButton?.setOnClickListener { sortAndUpdateList(SORT_BY_NAME) }
        sortByCategoryButton?.setOnClickListener { sortAndUpdateList(SORT_BY_CATEGORY) }
        sortByNearButton?.setOnClickListener { sortAndUpdateList(SORT_BY_NEAR_ME) }
    }

    fun setMapActionListener(actionListener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * Setting a location does not re-sort the list. A near-me order only reflects the new location
     * after the next updateLocations.
     */
    fun setUserLocation(location: Location?) {
        this.userLocation = location
    }

    fun updateLocations() {
        places = mutableListOf()
        for (poi in MapsCoordinator.getFilteredPoiList()) {
            if (poi.actionType.equals("OPEN_POI")) {
                places.add(poi)
            }
        }
        // Resetting sortedBy to -1 stops sortAndUpdateView from skipping the fresh list while
        // keeping the previous mode. For example, after a category sort, sortBy becomes 1,
        // sortedBy becomes -1, and the new list is sorted by category.
        val sortBy = if (sortedBy < 0) SORT_BY_NAME else sortedBy
        sortedBy = -1
        sortAndUpdateList(sortBy)
        if (visibility != View.VISIBLE) {
            show()
        }
    }

    fun close() = hide()

    private fun show() {
        // Visibility is set before the animation starts so that the slide can be seen.
        if (mAnimated) return

        visibility = View.VISIBLE
        val slide = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_out).apply {
            setAnimationListener(showHideAnimationListener)
        }
        startAnimation(slide)
    }

    private fun hide() {
        // Hide only acts when no slide is running and the panel is visible.
        if (!mAnimated) {
            if (visibility == View.VISIBLE) {
                val slideDown = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_in).apply {
                    setAnimationListener(showHideAnimationListener)
                }
                startAnimation(slideDown)

                visibility = View.GONE
            }
        }
    }

    /**
     * The list is sorted first, so the new adapter receives places in its final order.
     */
    private fun sortAndUpdateList(sortBy: Int) {
        sortAndUpdateView(sortBy)
        placesAdapter = MapPoiListAdapter(places, actionListener)
        recyclerView?.adapter = placesAdapter
    }

    private fun sortAndUpdateView(sortBy: Int) {
        // A repeated request leaves both the list order and the button styles as they are.
        if (sortBy == sortedBy) return
        sortedBy = sortBy
        // Any value other than category or near me falls through to the name order. sortWith is
        // stable, so POIs with equal keys keep their previous relative order.
        when (sortBy) {
            SORT_BY_CATEGORY -> {
                places.sortWith(categoryComparator)
                makeSelected(sortByNameButton, false)
                makeSelected(sortByNearButton, false)
                makeSelected(sortByCategoryButton, true)
            }
            SORT_BY_NEAR_ME -> {
                places.sortWith(nearMeComparator)
                makeSelected(sortByNameButton, false)
                makeSelected(sortByCategoryButton, false)
                makeSelected(sortByNearButton, true)
            }
            else -> {
                places.sortWith(nameComparator)
                makeSelected(sortByNearButton, false)
                makeSelected(sortByCategoryButton, false)
                makeSelected(sortByNameButton, true)
            }
        }
    }

    /**
     * The chosen button gets the black-border background with the "on" colours from VzMapsConfig,
     * and the other buttons get the plain border with the "off" colours. Both background resources
     * must inflate to a GradientDrawable for the cast to succeed.
     */
    private fun makeSelected(button: Button?, selected: Boolean) {
        if (selected) {
            button?.setBackgroundResource(R.drawable.rounded_black_border_background)
            var backgroundDrawable = button?.background
            backgroundDrawable = backgroundDrawable as GradientDrawable
            // mutate gives this button its own drawable state, so setColor does not tint other
            // views that load the same resource.
            backgroundDrawable.mutate()
            backgroundDrawable.setColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOnBackgroundColor()))
            button?.setTextColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOnTextColor()))
        } else {
            button?.setBackgroundResource(R.drawable.rounded_border_background)
            var backgroundDrawable = button?.background
            backgroundDrawable = backgroundDrawable as GradientDrawable
            backgroundDrawable.mutate()
            backgroundDrawable.setColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOffBackgroundColor()))
            button?.setTextColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOffTextColor()))
        }
    }
}
