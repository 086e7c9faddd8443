/*
 * Renders an NHL team roster as a two-column grid of player cards, with an optional sponsor banner
 * above it, inside a loading container that supports pull-to-refresh. RosterContent reads sponsor,
 * players and colors from the view model's state holder and turns banner taps, player taps and
 * refreshes into events sent back to the view model. Each card, built by PlayerView, shows a
 * cropped photo above PlayerInfo, which lays out name, position and an optional jersey number.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sportsCore.ui.sponsorBanner.SportSponsorBanner
import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

/**
 * Builds the whole roster screen and wires user actions back to the view model; it shows no data
 * that the state holder does not carry.
 */
@Composable
fun RosterContent(viewModel: NhlRosterViewModel) {
    val viewStateHolder = viewModel.viewStateHolder

    // Each handler is remembered without keys, so the same lambda instance is passed down on every
    // recomposition instead of a new one each time.
    val onSponsorClicked: (MenuItem) -> Unit = remember {
        { item: MenuItem ->
            viewModel.handleEvent(NhlRosterEvent.OnSponsorClicked(item))
        }
    }

    val onPlayerClicked: (PlayerDataModel) -> Unit = remember {
        { player: PlayerDataModel ->
            viewModel.handleEvent(NhlRosterEvent.OnPlayerClicked(player))
        }
    }

    val onRefresh = remember {
        {
            // Pull-to-refresh goes through the shared base event path rather than through an
            // NhlRosterEvent.
            viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(true))
        }
    }

    BoxWithLoading(
        modifier = Modifier
            .fillMaxSize(),
        state = viewStateHolder,
        pullToRefreshTrigger = onRefresh
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // The background color is read while drawing, and because drawBehind comes
                    // before padding the fill also covers the 3dp top gap.
                    drawRect(viewStateHolder.colorConfig.backgroundColor)
                }
                .padding(top = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // With no sponsor, no banner is placed and the grid starts directly at the top of the
            // column.
            viewStateHolder.sponsor?.let { item ->
                SportSponsorBanner(
                    modifier = Modifier.accessibilityId("roster_top_sponsor_banner"),
                    menuItem = item,
                    onClick = onSponsorClicked
                )
            }

            // Bottom padding is the navigation bar's inset converted from pixels to dp plus 5dp,
            // so the last row can scroll clear of the bar; for example, a 126px inset at density 3
            // gives 42dp + 5dp = 47dp.
            val space = LocalDensity.current.run {
                WindowInsets.navigationBars.getBottom(this).toDp() + 5.dp
            }

            // The grid's 8dp side padding plus each card's 4dp horizontal padding leaves 12dp at
            // the outer edges and 8dp between the two columns.
            LazyVerticalGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp),
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(
                    start = 0.dp,
                    top = 5.dp,
                    end = 0.dp,
                    bottom = space
                )
            ) {
                val players = viewStateHolder.players
                // Keys come from player ids, so ids must be unique within the list, because a lazy
                // grid rejects duplicate keys; keys also let item state follow a player when the
                // list order changes.
                items(
                    count = players.size,
                    key = { players[it].id },
                    contentType = { null }
                ) { index ->
                     PlayerView(
                         model = players[index],
                         config = viewStateHolder.colorConfig,
                         onClicked = onPlayerClicked
                     )
                }
            }
        }
    }
}

/**
 * Builds one tappable player card from a PlayerDataModel: the photo sits on top and the text
 * details below it.
 */
@Composable
private fun PlayerView(
    model: PlayerDataModel,
    config: WidgetColorConfig,
    onClicked: (PlayerDataModel) -> Unit
) {
    // Padding comes before drawBehind and baseClickable, so neither the card color nor the tap
    // area reaches into the gap between cards.
    Column(
       modifier = Modifier
           .padding(
               horizontal = 4.dp,
               vertical = 5.dp
           )
           .drawBehind {
               drawRect(config.primaryColor)
           }
           .baseClickable { onClicked(model) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ImageFromUrl(
            modifier = Modifier
                .accessibilityId("roster_player_image")
                .aspectRatio(remember { 441f / 442f }),
            data = model.image,
            contentScale = ContentScale.Crop
        )

        PlayerInfo(
            colorConfig = config,
            name = model.name,
            position = model.position,
            number = model.number
        )
    }
}

/**
 * Shows a player's name and position on the left and, when given, the number at the bottom right,
 * all on the primary color.
 */
@Composable
fun PlayerInfo(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    name: String,
    position: String,
    number: String? = null
) {
    Row(
        modifier = modifier
            .drawBehind {
                drawRect(colorConfig.primaryColor)
            }
            .padding(horizontal = 10.dp)
            .padding(
                top = 11.dp,
                bottom = 7.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Weight 1 gives the text column all the width the number does not use, so a long name or
        // position is cut with an ellipsis instead of pushing the number out of the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .accessibilityId("roster_player_name")
                    .padding(
                        bottom = 4.dp
                    ),
                text = name,
                style = fontBold.copy(
                    color = colorConfig.clientPrimaryColor,
                    fontSize = 11.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                modifier = Modifier
                    .accessibilityId("roster_player_position")
                    .padding(
                        bottom = 3.dp
                    ),
                text = position,
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 9.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // With a null number nothing is placed here, and the weighted text column takes the full
        // row width.
        number?.let {
            Text(
                modifier = Modifier
                    .accessibilityId("roster_player_number"),
                text = number,
                style = fontBold.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 16.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
