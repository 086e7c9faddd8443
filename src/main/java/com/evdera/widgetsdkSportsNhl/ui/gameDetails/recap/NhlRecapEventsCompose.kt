/*
 * Renders each recap row as one lazy-list item, picking the composable from the row's subtype;
 * every branch gets the same colour config.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap

import androidx.compose.foundation.lazy.LazyListScope
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.playByPlay.NhlGameEventRow
import com.lanmefen.widgetFoundation.config.WidgetColorConfig

/**
 * Items are looked up by index in the list, so the list must not change size while this scope is
 * being built; the content type is always null, so every row shares one type for reuse.
 */
fun LazyListScope.matchupEvents(
    list: List<NhlLiveEventRowData>,
    colorConfig: WidgetColorConfig,
) = items(
    count = list.size,
    contentType = { null },
    itemContent = { index ->
        when (val item = list[index]) {
            is NhlLiveEventRowData.NoData -> {
                NhlLiveEventRow.NoData(colorConfig = colorConfig, data = item)
            }
            is NhlLiveEventRowData.Header -> {
                NhlLiveEventRow.Header(colorConfig = colorConfig, data = item)
            }
            is NhlLiveEventRowData.Quarter -> {
                NhlLiveEventRow.Quarter(colorConfig = colorConfig, data = item)
            }
            is NhlLiveEventRowData.RegularEvent -> {
                // Regular events reuse the play-by-play row and get the wrapped event data and
                // background flag, not the wrapper itself.
                NhlGameEventRow(
                    data = item.data,
                    useBgColor = item.useBgColor,
                    colorConfig = colorConfig,
                )
            }
            is NhlLiveEventRowData.ScoreEvent -> {
                NhlLiveEventRow.Score(colorConfig = colorConfig, data = item)
            }
        }
    }
)
