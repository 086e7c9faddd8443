/*
 * Shows a bottom panel with the details of a map point of interest: name, categories, a main
 * action button, opening hours with an open/closed sign, description, image, social links and a
 * list of actions. setDataAndShow stores the POI, fills every child view through updateView, then
 * show makes the panel visible and, when sliding is allowed, builds the SlideUp controller once.
 * The slide percentage that SlideUp reports sets the arrows, the shadow alpha and
 * isScrollDisabled. onInterceptTouchEvent reads isScrollDisabled to decide whether a touch drives
 * the panel or the inner scroll view. setMapActionListener must be called before the first show,
 * because actionListener is lateinit and updateView and the slide listener both read it.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mancj.slideup.SlideUp
import com.mancj.slideup.SlideUpBuilder
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapActionsAdapter
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiHours
import com.alnovex.mapsmanager.model.OpeningDay
import com.alnovex.mapsmanager.model.ScheduleException
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.android.fromHtml
import com.lanmefen.utils.network.images.ImageLoader
import com.lanmefen.utils.views.BackPressable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class VzMapPoiInfo : FrameLayout, BackPressable {

    /**
     * Built lazily in show, and only while canSlide is true; every other use checks isInitialized
     * first, so with sliding disabled the arrows and close skip the controller.
     */
    private lateinit var slideUp: SlideUp
    private var mapPoi: MapPoi? = null
    /**
     * Reading this before setMapActionListener throws UninitializedPropertyAccessException, which
     * happens in updateView when it builds the MapActionsAdapter.
     */
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected
    private var poiActionButton: Button? = null
    private var arrowsHolder: View? = null
    private var slideUpArrow: ImageButton? = null
    private var slideDownArrow: ImageButton? = null
    private var scrollView: NestedScrollView? = null
    private var nameTextView: TextView? = null
    private var categoriesTextView: TextView? = null
    private var openCloseTextView: TextView? = null
    private var weekDayTextView: TextView? = null
    private var openHoursFreeTextView: TextView? = null
    private var descriptionTextView: TextView? = null
    private var viewShadow: View? = null
    private var detailsImage: ImageView? = null
    private var facebookButton: ImageButton? = null
    private var twitterButton: ImageButton? = null
    private var instagramButton: ImageButton? = null
    private var youtubeButton: ImageButton? = null
    private var yelpButton: ImageButton? = null
    private var actionsRecyclerView: RecyclerView? = null
    private var socialLayout: View? = null
    /**
     * Reset to false by setDataAndShow and set to true by showSocialItem as soon as one link is
     * non-empty, so the social section reflects only the current POI.
     */
    private var isSocialLinksAvailable: Boolean = false
    /**
     * Y position of the last down, up or cancel event; a move is measured from it to tell a
     * downward drag.
     */
    private var downY: Float = 0.toFloat()
    /**
     * Platform distance in pixels that a finger must travel before a move counts as a drag.
     */
    private var mTouchSlop: Int = 0
    /**
     * Once a drag has been claimed, the remaining moves of that gesture are intercepted without
     * checking the slop again.
     */
    private var isScrolling: Boolean = false
    /**
     * True while the panel is closed or its slide percent is at or above 50; every touch outside
     * the clickable area is then intercepted, so it moves the panel instead of the content.
     */
    private var isScrollDisabled = true
    /**
     * When false, no SlideUp is built, both arrows stay invisible and onInterceptTouchEvent never
     * intercepts.
     */
    private var canSlide: Boolean = true

    constructor(context: Context) : super(context) { init(context) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context) }

    /**
     * Runs before the body of whichever constructor is used, so mTouchSlop is already set when
     * init inflates the layout.
     */
    init {
        val vc = ViewConfiguration.get(context)
        mTouchSlop = vc.scaledTouchSlop
    }

    /**
     * Inflates the layout into this view and caches the child references; updateView writes
     * through them with safe calls, so any id missing from the layout is skipped.
     */
    private fun init(context: Context?) {
        View.inflate(context, R.layout.map_poi_info_layout, this)
        poiActionButton = findViewById(R.id.map_poi_action)
        arrowsHolder = findViewById(R.id.map_info_arrows_holder)
        slideUpArrow = findViewById(R.id.show_more_arrow)
        slideUpArrow?.setOnClickListener { slideUpPanel() }
        slideDownArrow = findViewById(R.id.show_less_arrow)
        slideDownArrow?.setOnClickListener { slideDown() }
        scrollView = findViewById(R.id.map_poi_info_scroll)
        nameTextView = findViewById(R.id.map_poi_info_name)
        categoriesTextView = findViewById(R.id.map_poi_info_categories)
        openCloseTextView = findViewById(R.id.map_poi_info_open_sign)
        weekDayTextView = findViewById(R.id.map_poi_info_open_week_text)
        openHoursFreeTextView = findViewById(R.id.map_poi_info_open_free_text)
        detailsImage = findViewById(R.id.map_poi_info_image)
        socialLayout = findViewById(R.id.map_poi_info_social_layout)
        descriptionTextView = findViewById(R.id.map_poi_info_description)
        facebookButton = findViewById(R.id.map_poi_info_facebook_link)
        twitterButton = findViewById(R.id.map_poi_info_twitter_link)
        instagramButton = findViewById(R.id.map_poi_info_instagram_link)
        youtubeButton = findViewById(R.id.map_poi_info_youtube_link)
        yelpButton = findViewById(R.id.map_poi_info_yelp_link)
        actionsRecyclerView = findViewById(R.id.map_poi_info_actions_recycler_view)
    }

    /**
     * External overlay whose visibility and alpha follow the slide position and are reset by
     * close.
     */
    fun setShadowView(viewShadow: View?) {
        this.viewShadow = viewShadow
    }

    fun setMapActionListener(listener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = listener
    }

    /**
     * Takes effect for controller creation only on the next show, and only if no controller exists
     * yet; updateView reads it on every call to choose the arrow visibility.
     */
    fun canSlide(canSlide: Boolean){
        this.canSlide = canSlide
    }

    /**
     * The shadow is shown before layout so it covers the map at once; the social flag is cleared
     * so links from the previous POI cannot keep the section visible.
     */
    fun setDataAndShow(poi: MapPoi?) {
        mapPoi = poi
        viewShadow?.visibility = VISIBLE
        isSocialLinksAvailable = false
        updateView(mapPoi)
        show()
    }

    private fun show() {
        visibility = VISIBLE
        if(canSlide && ::slideUp.isInitialized.not()) {
            // Starts hidden at the bottom with a 160dp minimum height; because of the
            // isInitialized guard, later shows reuse this controller and its listener.
            slideUp = SlideUpBuilder(this)
                    .withListeners(object : SlideUp.Listener.Events {
                        override fun onSlide(percent: Float) {
                            // Above 90 the listener is told with null; between 50 and 90 the panel
                            // counts as collapsed, below 50 as expanded.
                            if (percent > 90F) {
                                actionListener.onShowPoiInfo(null)
                            } else if (percent < 50) {
                                isScrollDisabled = false
                                slideUpArrow?.visibility = View.INVISIBLE
                                slideDownArrow?.visibility = View.VISIBLE
                                viewShadow?.visibility = View.VISIBLE
                                // Alpha grows as the panel opens: percent 40 gives 10 * 0.014 =
                                // 0.14, and percent 0 gives 0.7.
                                viewShadow?.alpha = (50 - percent) * 0.014f
                            } else {
                                isScrollDisabled = true
                                // Returns the content to its top so the next expansion starts
                                // there and the drag-down check in onInterceptTouchEvent sees the
                                // top.
                                scrollView?.fullScroll(View.FOCUS_UP)
                                slideDownArrow?.visibility = View.INVISIBLE
                                slideUpArrow?.visibility = View.VISIBLE
                                viewShadow?.visibility = View.GONE
                                viewShadow?.alpha = 0f
                            }
                        }

                        override fun onVisibilityChanged(visibility: Int) {}
                    })
                    .withStartGravity(Gravity.BOTTOM)
                    .withLoggingEnabled(true)
                    .withGesturesEnabled(true)
                    .withMinHeightDp(160f)
                    .withStartState(SlideUp.State.HIDDEN)
                    .build()
        }
    }

    /**
     * Consumes the back press only while the panel is visible; otherwise it lets the caller handle
     * it.
     */
    override fun onBackPress(): Boolean {
        if (visibility == View.VISIBLE) {
            close()
            return true
        }
        return false
    }

    /**
     * Hides without animation and sets isScrollDisabled again, so the next shown panel intercepts
     * touches until it is expanded.
     */
    fun close() {
        if(::slideUp.isInitialized)
            slideUp.hideImmediately()
        isScrollDisabled = true
        visibility = View.GONE
        viewShadow?.visibility = GONE
        viewShadow?.alpha = 0f
    }

    private fun slideUpPanel() {
        if(::slideUp.isInitialized)
            slideUp.show()
        // Logs the screen with the POI title on every up-arrow tap, whether or not a controller
        // exists.
        MapsCoordinator.logScreen(context, mapPoi?.title)
    }

    private fun slideDown() {
        if(::slideUp.isInitialized)
            slideUp.hide()
    }

    /**
     * Taps on the up arrow and the main button are never intercepted, so they work even while
     * collapsed. While collapsed, all other touches go to this view for sliding. While expanded,
     * only a downward drag that starts with the content at its top is taken. For example, with a
     * slop of 24px and downY at 100, a move at y 130 moves 30px and is intercepted if the scroll
     * view cannot scroll further up.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if(canSlide){
            if (inClickableArea(ev))
                return false
            if (isScrollDisabled)
                return true

            when (ev.actionMasked) {
                // Each gesture boundary resets the drag origin and releases the claim from the
                // previous gesture.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    downY = ev.y
                    isScrolling = false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isScrolling)
                        return true
                    // canScrollVertically(-1) == false means the content is at its top; a null
                    // scroll view compares unequal, so no drag is claimed.
                    if (ev.y - downY > mTouchSlop && scrollView?.canScrollVertically(-1) == false) {
                        isScrolling = true
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun inClickableArea(ev: MotionEvent): Boolean {
        return isInside(ev, slideUpArrow) || isInside(ev, poiActionButton)
    }

    /**
     * The child's drawing rect is moved into this layout's coordinates, the same space as the
     * event's x and y here; the strict comparisons treat edge pixels as outside.
     */
    private fun isInside(ev: MotionEvent?, view: View?): Boolean {
        if (view == null || ev == null)
            return false
        val rect = Rect()
        view.getDrawingRect(rect)
        offsetDescendantRectToMyCoords(view, rect)
        return ev.x > rect.left && ev.x < rect.right && ev.y > rect.top && ev.y < rect.bottom
    }

    private fun updateView(mapPoi: MapPoi?) {
        if(canSlide) {
            slideUpArrow?.visibility = View.VISIBLE
            slideDownArrow?.visibility = View.INVISIBLE
        } else {
            slideUpArrow?.visibility = View.INVISIBLE
            slideDownArrow?.visibility = View.INVISIBLE
        }
        nameTextView?.text = mapPoi?.title
        categoriesTextView?.text = MapsCoordinator.getCategoriesText(mapPoi?.multiCategories ?: emptyList())
        // Stays 0 when no action has ordinal 1; with ordinals [3, 1, 2] the loop sets it to 1. The
        // click lambda reads pos after the loop, so it uses the chosen index.
        var pos = 0
        if (mapPoi?.mapPoiActions != null && mapPoi.mapPoiActions.size > 0) {
            // The main button shows the first action with ordinal 1, or the first action otherwise
            for (j in 0 until mapPoi.mapPoiActions.size)
                if (mapPoi.mapPoiActions[j].ordinal == 1) {
                    pos = j
                    break
                }
            poiActionButton?.text = mapPoi.mapPoiActions[pos]?.actionName
            poiActionButton?.setOnClickListener { actionListener.onAction(mapPoi, mapPoi.mapPoiActions[pos]) }
            poiActionButton?.visibility = View.VISIBLE
        } else
            poiActionButton?.visibility = View.GONE

        // Each weekday line is followed by a newline; with no hours the text is empty.
        weekDayTextView?.text = getWeekDayText(mapPoi?.openingHours)
        val freeTextOpeningHours = mapPoi?.openingHours?.freeText
        if (freeTextOpeningHours.isNullOrEmpty().not()) {
            openHoursFreeTextView?.text = freeTextOpeningHours
            openHoursFreeTextView?.visibility = View.VISIBLE
        } else
            openHoursFreeTextView?.visibility = View.GONE

        descriptionTextView?.text = String.fromHtml(mapPoi?.description)

        if (mapPoi?.detailImage.isNullOrEmpty().not()) {
            detailsImage?.visibility = View.VISIBLE
            // The image view is dereferenced with !!, so the layout must contain it whenever the
            // POI has an image URL.
            ImageLoader.load(mapPoi?.detailImage).into(detailsImage!!)
        } else
            detailsImage?.visibility = View.GONE

        val socialLinks = mapPoi?.socialLinks

        if (socialLinks == null)
            socialLayout?.visibility = View.GONE
        else {
            socialLayout?.visibility = View.VISIBLE
            showSocialItem(facebookButton, socialLinks.facebook)
            showSocialItem(twitterButton, socialLinks.twitter)
            showSocialItem(instagramButton, socialLinks.instagram)
            showSocialItem(youtubeButton, socialLinks.youtube)
            showSocialItem(yelpButton, socialLinks.yelp)
        }

        // A new layout manager and adapter are set on every call; the divider is added only while
        // no decoration exists, so repeated shows do not stack dividers.
        val layoutManager = LinearLayoutManager(context)
        actionsRecyclerView?.setLayoutManager(layoutManager)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        // The default divider is replaced only when the drawable resolves.
        val horizontalDivider: Drawable? = context.getDrawable(R.drawable.map_line_separator_drawable)
        if (horizontalDivider != null) {
            dividerItemDecoration.setDrawable(horizontalDivider)
        }
        if (actionsRecyclerView?.itemDecorationCount == 0)
            actionsRecyclerView?.addItemDecoration(dividerItemDecoration)
        actionsRecyclerView?.isNestedScrollingEnabled = false
        val mapActionsAdapter = MapActionsAdapter(mapPoi, actionListener)
        actionsRecyclerView?.adapter = mapActionsAdapter

        // Made visible on every update because isOpen hides it when today has no weekly period.
        openCloseTextView?.visibility = View.VISIBLE
        if (isOpen(mapPoi?.openingHours)) {
            openCloseTextView?.setTextColor(ContextCompat.getColor(context, R.color.maps_green))
            openCloseTextView?.setText(R.string.map_poi_open_now)
        } else {
            openCloseTextView?.setTextColor(ContextCompat.getColor(context, R.color.maps_red))
            openCloseTextView?.setText(R.string.map_poi_closed_now)
        }
    }

    private fun getWeekDayText(openingHours: MapPoiHours?): String {
        val sb = StringBuilder()
        for (weekDayText in openingHours?.weekDayText?: emptyList())
            sb.append(weekDayText).append("\n")
        return sb.toString()
    }

    /**
     * A tap wraps the link in a POI_CUSTOM_WEBLINK action and sends it to the listener with the
     * POI current at tap time; with no POI the tap does nothing.
     */
    private fun showSocialItem(view: ImageButton?, socialLink: String?) {
        if (socialLink.isNullOrEmpty().not()) {
            isSocialLinksAvailable = true
            socialLayout?.visibility = View.VISIBLE
            view?.visibility = View.VISIBLE
            view?.setOnClickListener {
                val action = MapPoiAction()
                action.type = "POI_CUSTOM_WEBLINK"
                action.customUrl = socialLink
                mapPoi?.let {
                    actionListener.onAction(it, action)
                }
            }
        } else
            view?.visibility = View.GONE

        // The flag accumulates over the five calls, so any call made before a link has been found
        // hides the section until a later link shows it again.
        if (isSocialLinksAvailable.not())
            socialLayout?.visibility = View.GONE
    }

    /**
     * A schedule exception dated today takes precedence over the weekly periods. Missing open or
     * close times default to "00:00", and "00:00" to "00:00" never matches because the current
     * time must be strictly after one and before the other. On a Wednesday, DAY_OF_WEEK is 4,
     * which selects periods[3].
     */
    private fun isOpen(openingHours: MapPoiHours?): Boolean {
        val calendar: Calendar = Calendar.getInstance()

        // Periods are indexed from Sunday = 0
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1

        val openingDay = getOpeningDayIfException(openingHours?.scheduleExceptions)
        if (openingDay != null) {
            val open = openingDay.open ?: "00:00"
            val close = openingDay.close ?: "00:00"

            val openPeriod = getTodayWithPeriodInUtcTime(open)
            val closePeriod = getTodayWithPeriodInUtcTime(close)
            return calendar.after(openPeriod) && calendar.before(closePeriod)
        } else {
            // With no hours, or a period list too short to reach today's index, the sign is hidden
            // and the POI counts as closed.
            if (openingHours == null || openingHours.periods.size <= day) {
                openCloseTextView?.visibility = View.GONE
                return false
            }

            val open = openingHours.periods[day]?.open ?: "00:00"
            val close = openingHours.periods[day]?.close ?: "00:00"

            val openPeriod = getTodayWithPeriodInUtcTime(open)
            val closePeriod = getTodayWithPeriodInUtcTime(close)
            return calendar.after(openPeriod) && calendar.before(closePeriod)
        }
    }

    /**
     * Copies the exception's start and end times into an OpeningDay so isOpen can compare them the
     * same way as a weekly period.
     */
    private fun getOpeningDayIfException(scheduleExceptions: List<ScheduleException?>?): OpeningDay? {
        val scheduleException = getTodayException(scheduleExceptions)
        if (scheduleException != null){
            val openingDay = OpeningDay()
            openingDay.open = scheduleException.startTime
            openingDay.close = scheduleException.endTime
            return openingDay
        }
        return null
    }

    /**
     * Returns the first exception whose date falls on today's day, month and year in the default
     * calendar; entries that are null or have no date are skipped.
     */
    private fun getTodayException(scheduleExceptions: List<ScheduleException?>?): ScheduleException? {
        val calendar = Calendar.getInstance()

        for (scheduleException in scheduleExceptions?: emptyList()) {
            if (scheduleException?.date == null)
                continue
            val date = scheduleException.date
            val dateCalendar = getDateInUtc(date)

            if (dateCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                    && dateCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && dateCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                return scheduleException
        }

        return null
    }

    /**
     * If parsing fails, the calendar keeps the current moment, so that date compares as today.
     */
    private fun getDateInUtc(date: String?): Calendar {
        val calendar = Calendar.getInstance()

        val dt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            calendar.time = dt.parse(date)
        } catch (ignored: ParseException) {
        }

        return calendar
    }

    /**
     * Copies only the parsed hour and minute onto today's calendar; seconds and milliseconds keep
     * their current values. An unparsable string leaves the calendar at the current moment.
     */
    private fun getTodayWithPeriodInUtcTime(period: String): Calendar {
        val calendar = Calendar.getInstance()

        val dt = SimpleDateFormat("HH:mm", Locale.getDefault())
        dt.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val min = dt.parse(period)
            calendar[Calendar.HOUR_OF_DAY] = min.hours
            calendar[Calendar.MINUTE] = min.minutes
        } catch (ignored: ParseException) {
        }

        return calendar
    }
}
