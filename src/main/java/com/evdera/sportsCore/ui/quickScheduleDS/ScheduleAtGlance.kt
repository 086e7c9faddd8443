/*
 * Draws a horizontally scrolling strip of game cells for a schedule, and draws nothing when the
 * schedule has no games. QuickScheduleDs builds a fixed-height dark band holding a LazyRow that
 * opens at data.nextGameIndex and uses each game's id as its key. Each item is drawn by the
 * private GameCellDs, which shows a home or away marker, the opponent logo and the result or time.
 * A tap on a cell calls onGameClicked with that cell's game. Colors and spacing are read from
 * DesignSystem.config each time the composables run.
 */
package com.evdera.sportsCore.ui.quickScheduleDS

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.scheduleAtGlance.ScheduleAtGlanceData
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl

/**
 * Public entry point. The caller supplies the games and the start index through
 * ScheduleAtGlanceData, and the tap handler defaults to doing nothing.
 */
@Composable
fun QuickScheduleDs(
    modifier: Modifier = Modifier,
    data: ScheduleAtGlanceData,
    onGameClicked: (GameDataModel) -> Unit = {},
) {
    val colors = DesignSystem.config.colors
    val dimensions = DesignSystem.config.variables
    // An empty list emits no layout at all, so the band takes no space rather than showing an
    // empty dark strip.
    if (data.games.isNotEmpty()) {
        // The initial index is applied only when the state is first remembered. A later change to
        // nextGameIndex on recomposition does not scroll the row again.
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = data.nextGameIndex)
        // The height is fixed at 103dp and the vertical padding comes out of it. The 72dp cells
        // are then centered in whatever height remains.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .height(height = 103.dp)
                .run {
                    // The background is drawn before padding in the modifier chain, so the dark
                    // fill covers the padded edges as well as the row.
                    drawBehind {
                        drawRect(colors.noChangeDark)
                    }
                }
                .padding(
                    vertical = dimensions.space16,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            content = {
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(
                        horizontal = dimensions.space8,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = dimensions.space8,
                    ),
                    content = {
                        itemsIndexed(
                            items = data.games,
                            key = { _, game -> game.id },
                            itemContent = { _, game ->
                                GameCellDs(
                                    model = game,
                                    onClicked = {
                                        onGameClicked(game)
                                    },
                                )
                            },
                        )
                    },
                )
            },
        )
    }
}

/**
 * Draws one fixed-size tile. It has two text lines, the marker with the logo and then the result
 * or time, and calls onClicked when tapped.
 */
@Composable
private fun GameCellDs(
    model: GameDataModel,
    onClicked: () -> Unit = {},
) {
    val dimensions = DesignSystem.config.variables
    val colors = DesignSystem.config.colors
    // Modifier order matters here. The clip comes first so the following background is cut to
    // rounded corners. The background comes before padding so it fills the whole tile. The
    // clickable comes after padding, so it covers the area inside the padding.
    Box(
        modifier = Modifier
            .width(width = dimensions.width80)
            .height(height = 72.dp)
            .clip(
                shape = RoundedCornerShape(
                    size = dimensions.radius8,
                ),
            )
            .run {
                // Because this runs after clip, the black rectangle takes the rounded shape
                // instead of showing square corners.
                drawBehind {
                    drawRect(colors.noChangeBlack)
                }
            }
            .padding(
                all = dimensions.space4,
            )
            .baseClickable(
                action = onClicked,
            ),
        contentAlignment = Alignment.TopStart,
        content = {
            Column(
                modifier = Modifier.align(alignment = Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    Row(
                        modifier = Modifier
                            .height(height = 40.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            Text(
                                text = if (model.isHomeGame) {
                                    // Home games show the localized "vs" string resource, while
                                    // away games show a literal "@". Both texts are single-line
                                    // and end in an ellipsis when they are too long.
                                    stringResource(
                                        id = R.string.core_vs,
                                    )
                                } else {
                                    "@"
                                },
                                modifier = Modifier
                                    .padding(
                                        end = dimensions.space4,
                                    )
                                    .accessibilityId(id = "quick_schedule_widget_label"),
                                style = DesignSystem.config.fontStyle.textStyleNormal.copy(
                                    color = colors.noChangeWhite,
                                    fontSize = dimensions.fontSizesFontSize12,
                                ),
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                            )
                            ImageFromUrl(
                                modifier = Modifier
                                    .accessibilityId(id = "quick_schedule_widget_team_image")
                                    .size(size = 40.dp),
                                data = model.opponentLogo,
                                contentScale = ContentScale.FillHeight,
                            )
                        },
                    )
                    Text(
                        text = model.resultOrTime,
                        modifier = Modifier
                            .accessibilityId(id = "quick_schedule_widget_result_label")
                            .padding(
                                vertical = 4.dp,
                            ),
                        style = DesignSystem.config.fontStyle.textStyleNormal.copy(
                            color = colors.noChangeWhite,
                            fontSize = dimensions.fontSizesFontSize12,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                },
            )
        },
    )
}
