/*
 * Draws a points-of-interest screen from one VstPoiViewStateHolder, which supplies the colors,
 * toolbar config, sponsor banner, POI list and the action callbacks that every tap, back press and
 * pull-to-refresh is sent to. POIsContent stacks a sponsor toolbar over a loading box that holds
 * an optional banner and the scrolling list. PoiList is a ColumnScope extension, so its weight(1f)
 * shares the height left inside the column that calls it.
 */
package com.lanmefen.widgetFramework.ui.poiList

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.ui.shared.EventSponsorBanner
import com.lanmefen.widgetFramework.ui.widget.mapsPOI.Poi
import com.lanmefen.widgetFramework.utils.AccessibilityIds

@Composable
fun POIsContent(state: VstPoiViewStateHolder) {
    Column(
        modifier = Modifier
            .drawBehind {
                drawRect(state.colorConfig.toolbarColor)
            }
            .statusBarsPadding()
            .fillMaxSize()
    ) {
        with(state) {
            ToolbarSponsorTeamLogoWithBack(
                config = appConfiguration.toolbarConfig,
                sponsorLogoUrl = WidgetFwkManager.sppSponsor?.menuImage ?: "",
                onBackClicked = actions::onBack,
                backButtonAccessibilityId = "poi_detailsBackButton",
                onSponsorClicked = actions::onSponsorClicked
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // The content area gets its own background color, separate from the toolbar
                    // color drawn on the outer column.
                    drawRect(state.colorConfig.backgroundColor)
                },
        ) {
            // The holder itself is passed as the loading state, and weight(1f) lets this box take
            // all the height below the toolbar; a pull-to-refresh gesture calls actions.onRefresh.
            BoxWithLoading(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = state,
                pullToRefreshTrigger = state.actions::onRefresh,
            ) {
                with(state) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        // The list state is remembered here and handed to PoiList, so the scroll
                        // position survives recomposition of the list.
                        val listState: LazyListState = rememberLazyListState()

                        // The banner row is shown only while sponsorBannerItem is non-null, and a
                        // tap passes that same banner to onBannerClick.
                        sponsorBannerItem?.let { banner ->
                            Box(
                                modifier = Modifier
                                    .baseClickable {
                                        state.actions.onBannerClick(banner)
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                EventSponsorBanner(
                                    sponsorLogo = banner.iconUrl ?: "",
                                    accessibilityId = "poi_sponsorImageView"
                                )
                            }
                        }

                        // weight(1f) inside PoiList makes the list fill whatever height the banner
                        // leaves in this column.
                        PoiList(state, listState)
                    }
                }
            }
        }
    }
}

@Composable
private fun ColumnScope.PoiList(
    holder: VstPoiViewStateHolder,
    listState: LazyListState,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        state = listState,
        contentPadding = with(LocalDensity.current) {
            PaddingValues(
                bottom = WindowInsets.navigationBars.getBottom(this)
                    .toDp() + 60.dp
            )
        },
    ) {
        // The index decides the extra top padding and is also passed on to Poi.
        itemsIndexed(
            items = holder.poiList,
        ) { index, itemData ->
            val rowTag = AccessibilityIds.poiItemAccessibilityId(itemData.title)
            with(holder) {
                Poi(
                    modifier = Modifier
                        .padding(
                            horizontal = 20.dp,
                            vertical = 10.dp
                        )
                        .padding(
                            top = if (index == 0) 20.dp else 0.dp
                        )
                        .testTag(rowTag)
                        .semantics { contentDescription = rowTag }
                        .semantics { stateDescription = rowTag },
                    poi = itemData,
                    colorConfig = holder.colorConfig,
                    index = index,
                    onPoiClicked = holder.actions::onPOIClicked,
                    onPoiActionClicked = holder.actions::onPoiActionClick,
                )
            }
        }
    }
}
