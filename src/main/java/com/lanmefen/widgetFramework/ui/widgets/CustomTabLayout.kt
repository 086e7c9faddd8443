/*
 * Material tab bar whose tabs carry a centered text view, styled with a selected or unselected
 * font and color, and whose selection callback fires after the indicator slide time. Selections go
 * through selectTab. Without a pager, selectTab moves the styling itself. With a pager, selectTab
 * styles only the first selection, and all tabs are restyled whenever a page scroll settles.
 * selectTabSilent marks the next selectTab so that it reports to no listener.
 */
package com.lanmefen.widgetFramework.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.compose.DynamicFonts
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

class CustomTabLayout : TabLayout {

	constructor(context: Context) : super(context) {
		init()
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init()
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		init()
	}

	/**
	 * Restyles every tab once a page scroll settles, so the styling follows swipes on the pager.
	 */
	private val _pagerOnTabSelectedListener by lazy {
		object : ViewPager2.OnPageChangeCallback() {
			override fun onPageScrollStateChanged(state: Int) {
				super.onPageScrollStateChanged(state)
				if (state == ViewPager2.SCROLL_STATE_IDLE) {
					updateTabs()
				}
			}
		}
	}
	/**
	 * Any assignment switches selectTab into pager mode. A non-null pager also gets the settle
	 * callback.
	 */
	var pager: ViewPager2? = null
		set(value) {
			field = value
			isPagerAttached = true
			value?.registerOnPageChangeCallback(_pagerOnTabSelectedListener)
		}

	private var isPagerAttached = false
	/**
	 * Set by the first selectTab in pager mode. Only that call styles the tab directly; later ones
	 * rely on the pager callback.
	 */
	private var _initSelectDone = false


	/**
	 * Tab last styled as selected in non-pager mode. clearSelection and selectLastActiveTab act on
	 * it.
	 */
	private var _selectedTab: Tab? = null
	/**
	 * Listener captured for the current selection. It is null when that selection is silent.
	 */
	private var _listener: OnTabSelectedListener? = null
	/**
	 * One-shot flag that the next selectTab reads and then resets.
	 */
	private var _silentUpdate = false
	/**
	 * Listener given to setOnTabSelectionListener. Each non-silent selectTab copies it into
	 * _listener.
	 */
	private var _listenersCopy: OnTabSelectedListener? = null

	private var _selectedFont: Typeface? = null
	private var _unselectedFont: Typeface? = null

	/**
	 * Fonts arrive through callbacks. Any tab styled before a callback runs gets whatever typeface
	 * is held then, null at first.
	 */
	init {
		DynamicFonts.loadGoogleFont(
			this.context,
			WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "",
		) { font: Typeface? ->
			_selectedFont = font
		}
		DynamicFonts.loadGoogleFont(
			this.context,
			WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "",
		) { font: Typeface? ->
			_unselectedFont = font
		}
	}

	private var _selectedTextColor = WidgetFwkManager.appConfiguration.colorConfig.mainTextColor.toArgb()
	private var _unselectedTextColor = WidgetFwkManager.appConfiguration.colorConfig.mainTextColor.toArgb()
	/**
	 * The setter pushes each new value to the indicator at once. The initializer bypasses the
	 * setter.
	 */
	private var _indicatorColor = WidgetFwkManager.appConfiguration.colorConfig.clientPrimaryColor.toArgb()
	set(value) {
		field = value
		setSelectedTabIndicatorColor(field)
	}
	private val _slideAnimationDuration = 300

	fun updateIndicatorColor(color: Int) {
		_indicatorColor = color
	}

	private fun init() {
		setBackgroundColor(WidgetFwkManager.appConfiguration.colorConfig.toolbarColor.toArgb())

		addOnTabSelectedListener(_tabSelectedListener)
		// Applied here because the property initializer does not call the setter.
		setSelectedTabIndicatorColor(_indicatorColor)
		tabRippleColor = null // Remove ripple effect
		_silentUpdate = false
	}

	private val _tabSelectedListener: OnTabSelectedListener = object : OnTabSelectedListener {
		override fun onTabSelected(tab: Tab?) {
			// The listener is read at selection time and notified 300 ms later, so a later
			// selectTab does not change which listener this selection reports to.
			val listener = _listener
			postDelayed({ listener?.onTabSelected(tab) }, _slideAnimationDuration.toLong())
		}
		override fun onTabUnselected(tab: Tab?) {}
		override fun onTabReselected(tab: Tab?) {}
	}

	/**
	 * Selects [tab] without notifying the selection listener and without the indicator slide
	 * animation; the animation duration is restored shortly afterwards.
	 */
	fun selectTabSilent(tab: Tab?) {
		_silentUpdate = true
		// The field is found on TabLayout by name. If it is absent, nothing changes.
		setAndReturnPrivateProperty("tabIndicatorAnimationDuration", 0)
		selectTab(tab, true)
		postDelayed({
			// Restored 100 ms later, so that later selections slide again.
			setAndReturnPrivateProperty("tabIndicatorAnimationDuration", _slideAnimationDuration)
		}, 100)
	}

	fun setOnTabSelectionListener(listener: OnTabSelectedListener) {
		this._listenersCopy = listener
	}

	override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
		// Example: selectTabSilent sets the flag, and this call takes a null listener and clears
		// the flag. The delayed callback for this selection then notifies nobody, while the next
		// ordinary selectTab uses _listenersCopy again.
		_listener = if (_silentUpdate) {
			null
		} else {
			this._listenersCopy
		}
		_silentUpdate = false
		if (!isPagerAttached) {
			_selectedTab?.let {
				unselectTextView(it.customView as? TextView?)
			}
			_selectedTab = tab
			tab?.let {
				selectTextView(it.customView as? TextView?)
			}

			// Without a pager, super.selectTab is posted to the tab's custom view; with no tab or
			// no custom view it runs at once.
			_selectedTab?.customView?.post {
				super.selectTab(tab, updateIndicator)
			} ?: super.selectTab(tab, updateIndicator)
		} else {
			super.selectTab(tab, updateIndicator)
			if (!_initSelectDone) {
				updateTab(tab)
				_initSelectDone = true
			}
		}
	}

	/**
	 * Reapplies the selected or unselected styling to every tab.
	 */
	internal fun updateTabs() {
		// Indexes run from 0 to tabCount, and getTabAt returns null for the last one, which
		// updateTab ignores.
		repeat(tabCount + 1) {index ->
			updateTab( this.getTabAt(index))
		}
	}

	/**
	 * forceUnselectedState styles a tab as unselected whatever its selected flag says.
	 */
	private fun updateTab(tab: Tab?, forceUnselectedState: Boolean = false) {
		tab?.let {
			if (it.isSelected && !forceUnselectedState) {
				selectTextView(it.customView as? TextView?)
			} else {
				unselectTextView(it.customView as? TextView?)
			}
		}
	}

	override fun addTab(tab: Tab) {
		val text = tab.text?.toString() ?: ""
		// The text moves into a custom view, and all later styling targets that view.
		tab.customView = createCustomFontTextViewForTab(text)
		updateTab(tab, forceUnselectedState = true)
		super.addTab(tab)
	}

	override fun addTab(tab: Tab, setSelected: Boolean) {
		// A tab that already has a custom view keeps that view and its styling.
		if (tab.customView == null) {
			val text = tab.text?.toString() ?: ""
			tab.customView = createCustomFontTextViewForTab(text)
			updateTab(tab, forceUnselectedState = true)
		}
		super.addTab(tab, setSelected)
	}

	/**
	 * Only the indicator color and the text styling change, and the tab stays selected.
	 * updateIndicatorColor makes the indicator visible again.
	 */
	fun clearSelection() {
		setSelectedTabIndicatorColor(
			ContextCompat.getColor(
				context,
				android.R.color.transparent,
			)
		)
		_selectedTab?.let {
			unselectTextView(it.customView as? TextView)
		}
	}

	/**
	 * Reverses the text part of clearSelection but leaves the indicator transparent.
	 */
	fun selectLastActiveTab() {
		_selectedTab?.let {
			selectTextView(it.customView as? TextView)
		}
	}

	private fun createCustomFontTextViewForTab(text: String): AppCompatTextView {
		return AppCompatTextView(context).apply {
			gravity = Gravity.CENTER
			setText(text)
			textSize = 12f
		}
	}

	private fun selectTextView(tv: TextView?) {
		tv?.typeface = _selectedFont
		tv?.setTextColor(_selectedTextColor)
	}

	private fun unselectTextView(tv: TextView?) {
		tv?.typeface = _unselectedFont
		tv?.setTextColor(_unselectedTextColor)
	}
}
