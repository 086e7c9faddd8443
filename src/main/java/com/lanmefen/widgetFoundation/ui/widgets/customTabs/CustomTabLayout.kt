/*
 * Extends the Material TabLayout so that each tab shows its own centered TextView, which gets a
 * selected or unselected font and color when the selection changes. Colors come from an
 * AppConfiguration passed in through updateAppConfiguration, and fonts come from the global
 * configuration. A listener given to setOnTabSelectionListener is forwarded each selection after a
 * 300 ms delay, unless selectTabSilent suppressed it. Without a ViewPager2, selectTab restyles the
 * old and new tab at once. Once a pager is assigned, restyling waits until the pager's scroll goes
 * idle.
 */
package com.lanmefen.widgetFoundation.ui.widgets.customTabs

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.compose.DynamicFonts

class CustomTabLayout : TabLayout {
    /**
     * Pager mode only: the first selectTab restyles its tab directly, and later selections rely on
     * the idle callback.
     */
    private var _initSelectDone = false
    private var _selectedTab: Tab? = null
    private var _unselectedFont: Typeface? = null
    private var _selectedFont: Typeface? = null
    private var _listener: OnTabSelectedListener? = null
    /**
     * Holds the listener from setOnTabSelectionListener, while _listener holds the one that is
     * active for the current selection.
     */
    private var _listenersCopy: OnTabSelectedListener? = null
    /**
     * Set by selectTabSilent and cleared by the next selectTab, so it affects exactly one
     * selection.
     */
    private var _silentUpdate = false
    /**
     * Milliseconds, used as the delay before forwarding onTabSelected and as the indicator
     * duration restored after a silent select.
     */
    private val _slideAnimationDuration = 300

    private var isPagerAttached = false
    var pager: ViewPager2? = null
        set(value) {
            // Any assignment, even null, switches selectTab to the pager branch for good, and each
            // non-null pager gets the idle callback registered.
            field = value
            isPagerAttached = true
            value?.registerOnPageChangeCallback(_pagerOnTabSelectedListener)
        }

    private val _pagerOnTabSelectedListener: ViewPager2.OnPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Only when a swipe settles are tabs restyled to match the selection, so text
                // styling changes after scrolling rather than during it.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updateTabs()
                }
            }
        }
    }

    private var appConfiguration: AppConfiguration? = null
        set(value) {
            // The indicator color is recomputed from the new value, falling back to black for
            // null, and the background is set only when a configuration exists.
            field = value
            setSelectedTabIndicatorColor(_indicatorColor)
            value?.let {
                setBackgroundColor(value.colorConfig.backgroundColor.toArgb())
            }
        }

    /**
     * Both text colors read mainTextColor, falling back to black when the configuration or color
     * is absent.
     */
    private val _selectedTextColor: Int
        get() {
            return appConfiguration?.colorConfig?.mainTextColor?.toArgb()
                ?: Color.Black.toArgb()
        }
    private val _unselectedTextColor: Int
        get() {
            return appConfiguration?.colorConfig?.mainTextColor?.toArgb()
                ?: Color.Black.toArgb()
        }
    private val _indicatorColor: Int
        get() {
            return appConfiguration?.colorConfig?.clientPrimaryColor?.toArgb()
                ?: Color.Black.toArgb()
        }
    constructor(context: Context) : super(context) {
        // Fonts come from the global WidgetFoundationManager configuration, not this view's
        // appConfiguration, and stay null until the callbacks assign them, so a null typeface is
        // applied in the meantime.
        DynamicFonts.loadGoogleFont(this.context, WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "") { _selectedFont = it }
        DynamicFonts.loadGoogleFont(this.context, WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "") { _unselectedFont = it }
        init()
    }
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        DynamicFonts.loadGoogleFont(this.context, WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "") { _selectedFont = it }
        DynamicFonts.loadGoogleFont(this.context, WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "") { _unselectedFont = it }
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        DynamicFonts.loadGoogleFont(this.context, WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "") { _selectedFont = it }
        DynamicFonts.loadGoogleFont(this.context, WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "") { _unselectedFont = it }
        init()
    }

    private fun init() {
        // The internal listener is added once here and only forwards to _listener.
        addOnTabSelectedListener(_tabSelectedListener)
        setSelectedTabIndicatorColor(_indicatorColor)
        tabRippleColor = null
        _silentUpdate = false
    }

    fun updateAppConfiguration(appConfiguration: AppConfiguration) {
        this.appConfiguration = appConfiguration
        // Only the indicator and background are recolored, and existing tab text keeps its color
        // until it is next selected or unselected.
        postInvalidate()
    }

    private var _tabSelectedListener: OnTabSelectedListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab?) {
            // _listener is read at selection time, so a selectTab in the meantime does not
            // decide whether this fires.
            val listener = _listener
            // The listener captured above receives the selection 300 ms later.
            postDelayed({
                listener?.onTabSelected(tab)
            }, _slideAnimationDuration.toLong())
        }

        override fun onTabUnselected(tab: Tab?) {}

        override fun onTabReselected(tab: Tab?) {}
    }

    /**
     * Selects [tab] without notifying the selection listener and without animating the indicator
     */
    fun selectTabSilent(tab: Tab?) {
        // The flag is consumed by the selectTab below, which nulls _listener for this selection.
        // For example, selectTabSilent(b) sets the flag, _listener becomes null, and nothing is
        // forwarded, while the next normal selectTab restores _listenersCopy.
        _silentUpdate = true
        // Reflection on the superclass field, and when the field is missing the helper returns
        // null and the duration is left as it was.
        setAndReturnPrivateProperty("tabIndicatorAnimationDuration", 0)
        selectTab(tab, true)
        postDelayed({
            setAndReturnPrivateProperty("tabIndicatorAnimationDuration", _slideAnimationDuration)
        }, 100L)
    }

    fun setOnTabSelectionListener(listener: OnTabSelectedListener) {
        // Takes effect only at the next selectTab, so a selection in progress keeps its earlier
        // listener.
        _listenersCopy = listener
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        // A silent update suppresses the selection callback
        _listener = if (_silentUpdate) {
            null
        }
        else {
            _listenersCopy
        }
        _silentUpdate = false
        if (!isPagerAttached) {
            (_selectedTab?.customView as? TextView).unselectTextView()
            _selectedTab = tab
            (_selectedTab?.customView as? TextView).selectTextView()
            val custom = _selectedTab?.customView
            if (custom != null) {
                // The superclass selection, and with it the internal listener, is queued on the
                // tab's view after the text restyle has been applied.
                custom.post {
                    super.selectTab(tab, updateIndicator)
                }
            }
            else {
                super.selectTab(tab, updateIndicator)
            }
        }
        else {
            super.selectTab(tab, updateIndicator)
            if (!_initSelectDone) {
                updateTab(tab)
                _initSelectDone = true
            }
        }
    }

    internal fun updateTabs() {
        val numTabs = tabCount
        for (i in 0..numTabs) {
            val tab = this.getTabAt(i)
            this.updateTab(tab)
        }
    }

    /**
     * forceUnselectedState lets addTab style a new tab as unselected whatever its current state.
     */
    private fun updateTab(tab: Tab?, forceUnselectedState: Boolean = false) {
        if (tab != null) {
            if (tab.isSelected && !forceUnselectedState) {
                (tab.customView as? TextView).selectTextView()
            }
            else {
                (tab.customView as? TextView).unselectTextView()
            }
        }
    }

    override fun addTab(tab: Tab) {
        // This overload always replaces the custom view with a TextView built from the tab text,
        // including when the text is null.
        tab.customView = tab.text?.toString()?.createCustomFontTextViewForTab() ?: "".createCustomFontTextViewForTab()
        updateTab(tab, true)
        super.addTab(tab)
    }

    override fun addTab(tab: Tab, setSelected: Boolean) {
        // A caller-supplied custom view is kept and not restyled.
        if (tab.customView == null) {
            tab.customView = tab.text?.toString()?.createCustomFontTextViewForTab() ?: "".createCustomFontTextViewForTab()
            updateTab(tab, true)
        }
        super.addTab(tab, setSelected)
    }

    /**
     * Clears the selection tab's indicator, but preserves the selected tab to "restore" it later
     */
    fun clearSelection() {
        // _selectedTab is tracked only without a pager, and the indicator stays transparent until
        // an app configuration is applied again, because selectLastActiveTab restores only the
        // text styling.
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, android.R.color.transparent))
        _selectedTab?.let {
            (it.customView as? TextView).unselectTextView()
        }
    }

    fun selectLastActiveTab() {
        _selectedTab?.let {
            (it.customView as? TextView).selectTextView()
        }
    }

    private fun String.createCustomFontTextViewForTab(): AppCompatTextView {
        val view = AppCompatTextView(context)
        view.gravity = Gravity.CENTER
        view.text = this
        // TextView.setTextSize(float) interprets this value in sp.
        view.textSize = 12f
        return view
    }

    private fun TextView?.selectTextView() {
        // Extensions on a nullable receiver, so tabs whose custom view is not a TextView are
        // skipped.
        this?.typeface = _selectedFont
        this?.setTextColor(_selectedTextColor)
    }

    private fun TextView?.unselectTextView() {
        this?.typeface = _unselectedFont
        this?.setTextColor(_unselectedTextColor)
    }
}
