/*
 * Holds the home screen's UI state as Compose snapshot state, so any composable that reads a
 * property recomposes when that property is assigned a different value. Each public property
 * forwards its getter and setter to one private delegated field. The three config holders and the
 * scroll-to-top flow are fixed for the holder's lifetime, but the state inside each config object
 * can still change.
 */
package com.evdera.sports.ui.home

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.evdera.sports.domain.home.HomeWidgetType
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Stable
class HomeStateHolder(
    moreMenuConfig: MoreMenuConfig,
    multiModeConfig: MultipleVenueConfig,
    topBarConfig: TopBarConfig,
    scrollToTopRequest: Flow<Long>
) {
    private var globalErrorState         by mutableStateOf(false)
    private var isLoadingState           by mutableStateOf(false)
    private var showPullToRefreshState  by mutableStateOf(false)
    /**
     * The colour is read once, when the holder is built, so a later change to the shared colour
     * configuration does not reach this value.
     */
    private var backgroundColorState by mutableStateOf(WidgetFwkManager.appConfiguration.colorConfig.backgroundColor)
    private var textColorState       by mutableStateOf(WidgetFwkManager.appConfiguration.colorConfig.mainTextColor)
    private var homeWidgetsState           by mutableStateOf<List<HomeWidgetType>>(emptyList())
    private var quickButtonMenuIdState by mutableIntStateOf(-1)
    private var quickButtonMenuState by mutableIntStateOf(-1)
    private var isMultiModeExpandedState by mutableStateOf<Boolean>(false)
    private var isEventDayState      by mutableStateOf(false)
    /**
     * This is a plain shared flow, not snapshot state. It has no replay, so a collector only sees
     * timestamps emitted after it subscribes.
     */
    var refreshTimestampMutableState      = MutableSharedFlow<Long>()
    /**
     * Starts at the construction time. Assigning a new System.currentTimeMillis() notifies
     * readers, but assigning the same number again does not.
     */
    private var refreshTriggerState      by mutableLongStateOf(System.currentTimeMillis())

    // ---- EXPOSE PUBLIC READ/WRITE ----
    var isLoading: Boolean
        get() = isLoadingState
        set(value) { isLoadingState = value }

    var showPullToRefresh: Boolean
        get() = showPullToRefreshState
        set(value) { showPullToRefreshState = value }

    var globalError: Boolean
        get() = globalErrorState
        set(value) { globalErrorState = value }

    var backgroundColor: Color
        get() = backgroundColorState
        set(value) { backgroundColorState = value }

    var textColor: Color
        get() = textColorState
        set(value) { textColorState = value }

    var homeWidgets: List<HomeWidgetType>
        get() = homeWidgetsState
        set(value) { homeWidgetsState = value }

    var quickButtonMenuId: Int
        get() = quickButtonMenuIdState
        set(value) { quickButtonMenuIdState = value }

    var quickButtonMenu: Int
        get() = quickButtonMenuState
        set(value) { quickButtonMenuState = value }

    var isMultiModeExpanded: Boolean
        get() = isMultiModeExpandedState
        set(value) { isMultiModeExpandedState = value }

    var isEventDay: Boolean
        get() = isEventDayState
        set(value) { isEventDayState = value }

    var refreshTrigger: Long
        get() = refreshTriggerState
        set(value) { refreshTriggerState = value }

    // Config objects passed in at construction
    val moreMenuConfig: MoreMenuConfig = moreMenuConfig
    val multiModeConfig: MultipleVenueConfig = multiModeConfig
    val topBarConfig: TopBarConfig = topBarConfig
    val scrollToTopRequest: Flow<Long> = scrollToTopRequest
}
