package com.evdera.sports.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.evdera.sports.domain.home.HomeWidgetType
import com.lanmefen.widgetFoundation.config.WidgetColorConfig

/**
 * One entry of the home list: the widget that the entry's type names. hideAds is shared by every
 * entry of the list.
 */
@Composable
fun LazyItemScope.WidgetListItem(
    widget: HomeWidgetType,
    activity: FragmentActivity,
    stateHolder: HomeStateHolder,
    colorConfig: WidgetColorConfig,
    hideAds: MutableState<Boolean>,
) {
    with(HomeWidgetItemContent(listOf(widget), activity, stateHolder, colorConfig, hideAds)) {
        Content(0)
    }
}
