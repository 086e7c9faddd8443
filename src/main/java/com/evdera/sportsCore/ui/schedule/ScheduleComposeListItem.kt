/*
 * Supplies the per-index content lambda for a lazy schedule list: given an index it looks up the
 * ScheduleRow, picks a background color and hands the row's data to the matching composable. Game
 * rows receive the click callbacks as plain function values, so event handling stays outside this
 * class. Month rows render a calendar month instead, reporting day taps through onDayChanged and
 * sized by weekHeight. The index must be valid for items, because an out-of-range index throws.
 */
package com.evdera.sportsCore.ui.schedule

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.utils.ModifierCacheHolder

// Renders one schedule list row according to its type; rows alternate colors unless useSameBackground is set.
class ScheduleComposeListItem(
    private val items: List<ScheduleRow>,
    private val useSameBackground: Boolean,
    private val colorConfig: WidgetColorConfig,
    private val onMatchStatsClicked: (ScheduleEvent.OnMatchStatsClicked) -> Unit,
    private val onBuyTicketsClicked: (ScheduleEvent.OnBuyTicketsClicked) -> Unit,
    private val onBuyParkingClicked: (ScheduleEvent.OnBuyParkingClicked) -> Unit,
    private val onTuneInClicked: (ScheduleEvent.OnTuneInClicked) -> Unit,
    private val onPreviewClicked: (ScheduleEvent.OnPreviewClicked) -> Unit,
    private val modifierCacheHolder: ModifierCacheHolder,
    private val onDayChanged: (dayKey: Long) -> Unit,
    private val weekHeight: Dp
) : @Composable (LazyItemScope.(index: Int) -> Unit) {
    @Composable
    override fun invoke(thisLazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Example: with useSameBackground false, indices 0, 2 and 4 get primaryColor and indices 1
        // and 3 get secondaryColor; with it true, every row gets primaryColor.
        val backgroundColor = if (useSameBackground || index % 2 == 0)
            colorConfig.primaryColor else colorConfig.secondaryColor
        // Each branch passes only the callbacks its composable accepts; NextGame receives its
        // buttons list but no callbacks from here.
        when (item) {
            is ScheduleRow.FinalGame -> FinalGame(
                item.game, backgroundColor,
                colorConfig, onMatchStatsClicked
            )

            is ScheduleRow.FutureGame -> FutureGame(
                colorConfig, item.game, item.sponsor,
                backgroundColor, onBuyTicketsClicked, onBuyParkingClicked, onTuneInClicked
            )

            is ScheduleRow.NextGame -> NextGame(
                colorConfig, item.game,
                item.sponsor, backgroundColor, item.buttons
            )

            is ScheduleRow.LiveGame -> LiveGameCell(
                item.data, item.data.game,
                colorConfig, backgroundColor, onBuyTicketsClicked, onBuyParkingClicked,
                onMatchStatsClicked, onPreviewClicked, onTuneInClicked
            )

            is ScheduleRow.Month -> SportScheduleMonthView(
                modifierCacheHolder = modifierCacheHolder,
                modifier = modifierCacheHolder.getOrCreate("team_month_view") {
                    // Every Month row passes the same key, "team_month_view", so they all ask the
                    // holder for one shared entry; this lambda describes the modifier to create
                    // for that key.
                    Modifier
                        .padding(horizontal = 2.dp)
                        .fillMaxWidth()
                        .drawBehind {
                            // Month rows ignore the alternating backgroundColor and paint
                            // colorConfig.backgroundColor behind the padded, full-width view.
                            drawRect(colorConfig.backgroundColor)
                        }
                },
                colorConfig = colorConfig,
                monthConfig = item.monthConfig,
                onDayChanged = onDayChanged,
                weekHeight = weekHeight
            )
        }
    }
}
