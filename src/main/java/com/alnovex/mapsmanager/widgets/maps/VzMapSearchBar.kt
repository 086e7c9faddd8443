package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapSearchResultsAdapter
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.views.BackPressable

/**
 * The [VzMapSearchBar] offers:
 * - Searching capabilities, by instantiating the [MapSearchResultsAdapter] and linking it with the
 *   [MapsCoordinator] search results
 * - A setter for the different filters interested objects
 * - The ability to change the content of the [switchButton]
 */
class VzMapSearchBar : RelativeLayout, BackPressable {

    private lateinit var backButton: ImageButton
    private lateinit var mapSearchInput: EditText
    private lateinit var filtersButton: ImageButton
    private lateinit var switchButton: ImageButton
    private lateinit var hiddenView: View
    private var resultsAdapter: MapSearchResultsAdapter? = null
    private var searchResultsView: RecyclerView? = null
    private var searchListener: OnSearchAction? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Initializes the search bar view
     * @param context on which the view will be added
     */
    private fun init(context: Context) {
        inflate(context, R.layout.map_search_bar_layout, this)
        mapSearchInput = findViewById(R.id.map_search_input)!!
        switchButton = findViewById(R.id.map_switch_view_button)!!
        switchButton.setOnClickListener { searchListener?.onViewSwitchClicked() }
        filtersButton = findViewById(R.id.map_filter_view_button)!!
        filtersButton.setOnClickListener { searchListener?.onFilterClicked() }
        backButton = findViewById(R.id.map_search_back)!!
        // The back button relies on the same text watcher to restore the bar, through the
        // empty-text branch.
        backButton.setOnClickListener { mapSearchInput.setText("") }
        hiddenView = findViewById(R.id.map_search_hidden_view)!!

        // The adapter starts empty and is filled only by showSearchResults.
        resultsAdapter = MapSearchResultsAdapter(arrayListOf(), searchItemsListener)
    }

    override fun onBackPress(): Boolean {
        if (searchResultsView?.visibility == View.VISIBLE) {
            // Clearing the text fires afterTextChanged, which hides the results. Back is consumed
            // only while the results are showing.
            mapSearchInput.setText("")
            return true
        }
        return false
    }

    /**
     * Sets a recyclerView to show the search results related to the input text.
     * Should be previously initialized.
     * Sets its layout manager, divider and this view's results adapter.
     * @param searchResultsView RecyclerView to show the search results
     */
    fun setResultsView(searchResultsView: RecyclerView) {
        // Until this is called, show and hide update only the bar, because the results view is
        // still null.
        this.searchResultsView = searchResultsView
        val layoutManager = LinearLayoutManager(context)
        this.searchResultsView?.layoutManager = layoutManager
        val divider = DividerItemDecoration(context, layoutManager.orientation)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(context, R.drawable.map_line_separator_drawable)?.let { divider.setDrawable(it) }
        this.searchResultsView?.addItemDecoration(divider)
        this.searchResultsView?.adapter = resultsAdapter
    }

    /**
     * Sets the searchBarListener
     * @param listener OnSearchAction listener
     */
    fun setSearchBarListener(listener: OnSearchAction) {
        this.searchListener = listener
    }

    /**
     * Updates the view with the corresponding building [locationName]
     * @param locationName building name to update the search bar input hint with
     */
    fun updateData(locationName: String?) {
        updateUi(locationName)
    }

    /**
     * Updates the search input hint with the [locationName] and handles the corresponding logic
     * triggers on input text clicks.
     * @param locationName building name to update the search bar input hint with
     */
    private fun updateUi(locationName: String?) {
        mapSearchInput.hint = String.format(context.getString(R.string.map_search_plus), locationName)
        mapSearchInput.onFocusChangeListener = OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                // After a selection the text is kept, so focusing the input again reopens the
                // matching results.
                if (mapSearchInput.text.isNotEmpty()) {
                    showSearchResults(mapSearchInput.text.toString())
                }
            } else {
                AndroidUtils.hideSoftKeyboard(mapSearchInput)
            }
        }
        // This replaces any filters set earlier, such as ones from the layout.
        mapSearchInput.filters = arrayOf<InputFilter>(SlashFilter())

        mapSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty and hides the results.
                if ((s?.length ?: 0) > 0) {
                    showSearchResults(s.toString())
                } else {
                    hideSearchResults()
                }
            }
        })

        // Tapping the trailing clear icon empties the input
        mapSearchInput.setOnTouchListener { _, event ->
            if (mapSearchInput.text.isNotEmpty() && event.action == MotionEvent.ACTION_UP) {
                // Index 2 is the right-hand drawable, the cancel icon that showSearchResults sets
                // whenever the text is non-empty. For example, with a width of 1080 and a 48-pixel
                // icon, a release at view x 1032 or more clears the input.
                if (event.x >= mapSearchInput.width - mapSearchInput.compoundDrawables[2]
                        .bounds.width()
                ) {
                    Runnable {
                        mapSearchInput.setText("")
                    }.run()
                }
            }
            // Returning false lets the EditText still handle the touch itself, for focus and
            // cursor placement.
            false
        }
    }

    /**
     * Changes the drawable of the filter button depending if a filter is applied to know it quickly
     * while exploring the map
     * @param on applied or not to know which drawable should be set
     */
    fun turnFilter(on: Boolean) {
        if (on) {
            filtersButton.setImageResource(R.drawable.ic_map_filter_on)
            // filterOnColor is used as a color resource id, not as a color value.
            filtersButton.setBackgroundColor(ContextCompat.getColor(context, VzMapsConfig.getFilterOnColor()))
        } else {
            filtersButton.setImageResource(R.drawable.ic_map_filter_off)
            filtersButton.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Sets a drawable to the [switchButton]
     * @param resId drawable id to set
     */
    fun setSwitchButtonDrawable(resId: Int) {
        switchButton.setImageResource(resId)
    }

    /**
     * Handles the UI to show the filtered search results according to the input text by getting
     * them from the [MapsCoordinator]
     * @param searchTerm to search in the list of places
     * @see MapsCoordinator
     */
    private fun showSearchResults(searchTerm: String) {
        filtersButton.visibility = View.GONE
        switchButton.visibility = View.GONE

        backButton.visibility = View.VISIBLE
        mapSearchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_gray, 0)

        // Results are fetched again for each text change, and the term is passed on with them to
        // the adapter.
        val list = MapsCoordinator.getSearchResultsFor(searchTerm)

        resultsAdapter?.updateData(searchTerm, list)
        searchResultsView?.visibility = View.VISIBLE
    }

    /**
     * Hides the list of search results, clearing the applied results when the input text is empty
     * @see MapsCoordinator
     */
    private fun hideSearchResults() {
        // Applied results are cleared only when the input is empty. After a selection the text
        // remains, so the chosen items stay on the map.
        if (mapSearchInput.text.isEmpty()) {
            mapSearchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            MapsCoordinator.applySearchResultItems(arrayListOf())
        }

        searchResultsView?.visibility = View.GONE

        filtersButton.visibility = View.VISIBLE
        switchButton.visibility = View.VISIBLE

        backButton.visibility = View.GONE

        resultsAdapter?.updateData("", arrayListOf())
        // Moving focus to the hidden view takes it off the input, whose focus listener then hides
        // the soft keyboard.
        hiddenView.requestFocus()
    }

    /**
     * Interface to handle specific tasks when a search is made
     */
    interface OnSearchAction {
        fun onFilterClicked()
        fun onViewSwitchClicked()
        fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction)
    }

    /**
     * Callback to define the specific tasks when items are selected or a specific action is done
     * to any of them.
     * @see MapSearchResultsAdapter.OnItemSelected
     */
    private val searchItemsListener = object : MapSearchResultsAdapter.OnItemSelected {
        override fun onPoiSelected(poi: MapPoi) {
            // Results are hidden while the search text is still present, so hideSearchResults
            // keeps the applied items and the cancel icon. The selection applied next is therefore
            // the one that stays.
            hideSearchResults()
            MapsCoordinator.applySearchResultItems(arrayListOf(poi))
        }

        override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
            searchListener?.onAction(poi, mapPoiAction)
        }

        override fun onMultiplePoiSelected(poiList: List<MapPoi>) {
            hideSearchResults()
            MapsCoordinator.applySearchResultItems(poiList.toMutableList())
        }
    }

    /**
     * InputFilter that drops the typed text from the first backslash onward
     */
    private class SlashFilter : InputFilter {
        override fun filter(
            charSequence: CharSequence?,
            start: Int,
            end: Int,
            spanned: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (charSequence != null) {
                for (i in start until end) {
                    if (charSequence[i] == '\\') {
                        // The result keeps only the part before the first backslash. For example,
                        // pasting "ab\cd" inserts "ab".
                        return charSequence.subSequence(start, i)
                    }
                }
            }
            // Null keeps the typed text unchanged.
            return null
        }
    }
}
