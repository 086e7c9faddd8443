/*
 * Renders a horizontally scrolling strip of game cells on a black band, each showing an opponent
 * logo above a result-or-time label, and passes taps to the caller. ScheduleAtGlance decides
 * whether anything is shown, sizes every cell from the screen width and opens the row scrolled to
 * data.nextGameIndex. GameCell lays out one game and draws a thin white divider on its trailing
 * edge for every cell except the last.
 */
package com.evdera.sportsCore.ui.scheduleAtGlance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.config.CoreSportsColor
import com.evdera.sportsCore.ui.config.coreSportsFonts
import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

@Composable
fun ScheduleAtGlance(
    modifier: Modifier = Modifier,
    data: ScheduleAtGlanceData,
    onGameClicked: (GameDataModel) -> Unit = {},
) {
    // With an empty game list nothing is emitted, not even the black band, so the caller's
    // modifier has no visible effect.
    if (data.games.isNotEmpty()) {
        // Each cell is 17.4% of the screen width; on a 400dp screen that is 69.6dp, plus 2dp
        // padding on each side.
        val gameCellWidth = getScreenWidthInDp() * 0.174f
        // The initial index is only read when the state is first created, so a later change to
        // nextGameIndex does not scroll the row.
        val state = rememberLazyListState(initialFirstVisibleItemIndex = data.nextGameIndex)

        Column(
            modifier = modifier
                .fillMaxWidth()
                .drawBehind { drawRect(CoreSportsColor.Black) }
                .padding(horizontal = 0.dp, vertical = 7.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyRow (
                modifier = Modifier,
                state = state,
                content = {
                    itemsIndexed(data.games, key = { _, game -> game.id }) { index, game ->
                        val showEndSeparator = data.games.lastIndex != index
                        GameCell(gameCellWidth, showEndSeparator, game, {
                            onGameClicked(game)
                        })
                    }
                }
            )
        }
    }
}

@Composable
private fun GameCell(
    width: Dp,
    showEndSeparator: Boolean,
    game: GameDataModel,
    onClicked: () -> Unit = {}
) {
    // The cell height follows its width through the aspect ratio (width over height): a
    // 69.6dp-wide cell is about 73.6dp tall.
    Box(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .width(width)
            .aspectRatio(0.94520547945205479452054794521f, matchHeightConstraintsFirst = true)
            .baseClickable (onClicked),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo is square and takes 67% of the cell height, so in a 73.6dp cell it is about
            // 49.3dp on each side.
            ImageFromUrl(
                modifier = Modifier
                    .accessibilityId("quick_schedule_widget_team_image")
                    .fillMaxHeight(0.67f)
                    .aspectRatio(1f),
                data = game.opponentLogo,
                contentScale = ContentScale.Fit,
            )
            // The label is kept to one line and cut with an ellipsis, so long results cannot
            // change the cell height.
            Text(
                modifier = Modifier
                    .accessibilityId("quick_schedule_widget_result_label")
                    .padding(top = 6.dp),
                text = game.resultOrTime,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = CoreSportsColor.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = coreSportsFonts
                )
            )
        }

        // This divider is declared after the column, so it draws on top of it: 1dp wide, half the
        // cell height, centred on the end edge.
        if (showEndSeparator) {
            Box(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight(0.5f)
                    .drawBehind { drawRect(CoreSportsColor.White) }
                    .align(Alignment.CenterEnd)
            )
        }
    }
}
