/*
 * Renders one row of a lazy home list: it reads the entry at the given index and, based on its
 * HomeWidgetType subtype, calls the matching widget function. The constructor captures the item
 * list, the host activity, a HomeStateHolder, a colour config and a shared hideAds flag. Content
 * must be called from a LazyItemScope with an index inside items. Several branches collect
 * stateHolder.refreshTimestampMutableState and pass the latest value down, so those widgets
 * receive each new refresh timestamp. The countdown branch instead rebuilds itself when
 * refreshTrigger changes, and the hideAds flag is shared by every row this instance renders.
 */
package com.evdera.sports.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import com.evdera.sports.domain.home.HomeWidgetType
import com.evdera.sports.ui.common.AdvertView
import com.evdera.sports.ui.common.paddingFromItem
import com.evdera.sportsCore.utils.module.SportWidget
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

class HomeWidgetItemContent(
    private val items: List<HomeWidgetType>,
    private val activity: FragmentActivity,
    private val stateHolder: HomeStateHolder,
    private val colorConfig: WidgetColorConfig,
    private val hideAds: MutableState<Boolean>
) {

    @Composable
    fun LazyItemScope.Content(idx: Int) {
        // items is indexed directly with no bounds check, so an idx outside 0 until items.size
        // throws IndexOutOfBoundsException.
        when (val item = items[idx]) {
            is HomeWidgetType.AdsHomeWidgetType -> {
                val adsId = item.adsId
                // A null adsId makes this branch emit nothing, so the row stays in the list but
                // has no content.
                if (adsId != null) {
                    // hideAds.value is read during composition, so setting it to true recomposes
                    // every ad row of this instance and drops its AdvertView. One ad reporting a
                    // change therefore hides all of them.
                    if (!hideAds.value) {
                        // The onChanged lambda is remembered at this call site, so AdvertView
                        // receives the same callback instance across recompositions.
                        AdvertView(
                            modifier = Modifier.paddingFromItem(item),
                            adId = adsId,
                            start = item.padding.start.toInt(),
                            end = item.padding.end.toInt(),
                            label = "HomeScreen",
                            onChanged = remember { { hideAds.value = true } }
                        )
                    }
                }
            }
            is HomeWidgetType.CTAHomeWidgetType -> {
                // This is read on each recomposition, so the menu shown switches between
                // eventMenuId and noEventMenuId as soon as isEventDay changes.
                val isEventDay = stateHolder.isEventDay
                // collectAsState(null) passes null as the timestamp until the first value is
                // collected, then passes each later value.
                WidgetFwkManager.Widgets.VzGetCTAListWidget(
                    Modifier.paddingFromItem(item),
                    activity,
                    if (isEventDay) item.eventMenuId else item.noEventMenuId,
                    stateHolder.refreshTimestampMutableState.collectAsState(null).value
                )
            }

            is HomeWidgetType.CTANonGameUtilities -> {
                // Unlike the CTAHomeWidgetType branch, the same list widget here always gets
                // item.utilities and does not depend on isEventDay.
                WidgetFwkManager.Widgets.VzGetCTAListWidget(
                    Modifier.paddingFromItem(item),
                    activity,
                    item.utilities,
                    stateHolder.refreshTimestampMutableState.collectAsState(null).value
                )
            }

            is HomeWidgetType.CTAGameUtilities -> {
                // The four utility sets are passed side by side with a MatchUtilitiesContent built
                // from activity and stateHolder. That object is constructed again on every
                // recomposition of this branch.
                SportWidget.WidgetMatchUtilities(
                    Modifier.paddingFromItem(item),
                    item.matchCountdownUtilities,
                    item.matchAwayCountdownUtilities,
                    item.matchLiveUtilities,
                    item.matchAwayLiveUtilities,
                    MatchUtilitiesContent(
                        activity,
                        stateHolder
                    )
                )
            }

            is HomeWidgetType.NhlLiveGameBanner -> {
                // A missing gameSponsorName is passed as an empty string instead of null.
                SportWidget
                    .nhl
                    .WidgetGameDayBanner(
                        Modifier.paddingFromItem(item),
                        item.gameSponsorName.orEmpty(),
                        activity
                    )
            }

            is HomeWidgetType.NhlQuickSchedule -> {
                SportWidget.nhl.WidgetQuickSchedule(
                    Modifier.paddingFromItem(item),
                    activity,
                    stateHolder.refreshTimestampMutableState.collectAsState(null).value
                )
            }

            is HomeWidgetType.NhlDivisionStandings -> {
                // fillMaxWidth comes before paddingFromItem, so the widget spans the full row
                // width and the item padding insets its content inside that width.
                SportWidget.nhl.DivisionStandings(
                    Modifier.fillMaxWidth().paddingFromItem(item),
                    activity
                )
            }

            is HomeWidgetType.NhlTeamLeaders -> {
                SportWidget.nhl.TeamLeaders(
                    Modifier.fillMaxWidth().paddingFromItem(item),
                    activity
                )
            }
            is HomeWidgetType.PoiListHomeWidgetType -> {
                // No refresh timestamp is passed here, so this list is not driven by
                // refreshTimestampMutableState from this code.
                WidgetFwkManager.Widgets.VzGetPoiListView(
                    Modifier.paddingFromItem(item),
                    activity,
                    item.sponsorBannerId,
                    item.sponsorLogo,
                    item.locationId,
                    item.categoryId
                )
            }

            is HomeWidgetType.CarouselHomeWidgetType -> {
                WidgetFwkManager.Widgets.VzGetCarouselWidget(
                    Modifier.paddingFromItem(item),
                    activity,
                    item.menuIdList,
                    stateHolder.refreshTimestampMutableState.collectAsState(null).value
                )
            }
            is HomeWidgetType.CountDownHomeWidgetType -> {
                // Rebuild the countdown whenever a refresh is triggered
                key(stateHolder.refreshTrigger) {
                    // The Box keeps a minimum height of 0.2.dp even if the timer draws nothing,
                    // and it pins the timer to the top-start corner.
                    Box(
                        modifier = Modifier.defaultMinSize(minHeight = 0.2f.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        WidgetFwkManager.Widgets.VzGetCountDownTimerWidget(
                            Modifier.paddingFromItem(item),
                            activity,
                            item.countDownSponsorMenuId,
                        )
                    }
                }
            }
            is HomeWidgetType.EventListHomeWidgetType -> {
                WidgetFwkManager.Widgets.VzGetEventListWidget(
                    Modifier.paddingFromItem(item),
                    // -1 means no banner on the item: fall back to the schedule sponsor from the app config
                    item.sponsorBannerId.let {
                        // For example, a sponsorBannerId of 42 is passed on unchanged. A value of
                        // -1 becomes scheduleSponsor, or stays -1 when menuConfig or
                        // scheduleSponsor is null.
                        if (it == -1) {
                            WidgetFwkManager.appConfiguration.menuConfig?.scheduleSponsor ?: -1
                        } else {
                            it
                        }
                    },
                    activity
                )
            }
            is HomeWidgetType.Stories -> {
                // is1stHighlighted picks the large layout; otherwise the small one is used. Both
                // share the same section, tag, content-type and count inputs.
                if (item.is1stHighlighted) {
                    // remember is keyed on colorConfig, so the StoryBackgroundDraw passed to
                    // drawBehind is built again only when the colour config changes, not on each
                    // recomposition.
                    WidgetFwkManager.Widgets.StoriesLargeWidget(
                        modifier = Modifier
                            .drawBehind(remember(colorConfig) {
                                StoryBackgroundDraw(colorConfig)
                            })
                            .paddingFromItem(item),
                        activity,
                        item.sectionName,
                        item.tag,
                        item.contentType,
                        item.extraQueryParams,
                        item.count,
                        stateHolder.refreshTimestampMutableState.collectAsState(null).value
                    )
                } else {
                    // The background is remembered the same way as in the large branch, so
                    // switching between the two layouts does not change how the background is
                    // created.
                    WidgetFwkManager.Widgets.StoriesSmallWidget(
                        modifier = Modifier
                            .drawBehind(remember(colorConfig) {
                                StoryBackgroundDraw(colorConfig)
                            })
                            .paddingFromItem(item),
                        activity,
                        item.sectionName,
                        item.tag,
                        item.contentType,
                        item.count,
                        item.extraQueryParams,
                        stateHolder.refreshTimestampMutableState.collectAsState(null).value
                    )
                }
            }
            is HomeWidgetType.UnknownHomeWidgetType -> {}
        }
    }
}
