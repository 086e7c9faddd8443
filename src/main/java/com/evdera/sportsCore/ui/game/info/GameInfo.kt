package com.evdera.sportsCore.ui.game.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.evdera.sportsCore.utils.designSystem.components.StatsGameEventInformation
import com.evdera.sportscore.R

/**
 * A composable function that displays detailed information about a game event.
 *
 * This function takes a `Modifier` and a `GameInfoComponentData` object, extracts the relevant
 * data from the provided data object, and delegates it to a lower-level composable
 * (`StatsGameEventInformation`) to render the actual UI components. The information includes
 * details such as game time, stadium information, address, and how to watch.
 *
 * @param modifier [Modifier] The modifier to be applied to the composable.
 * @param data [GameInfoComponentData] The data object containing information about the game event.
 *
 */
@Composable
fun GameInfoComponent(
    modifier: Modifier = Modifier,
    data: GameInfoComponentData
) {
    // The section title and the how-to-watch heading are read from string resources here, so they
    // follow the current locale and configuration. The four data fields pass through unchanged, so
    // any formatting must already be done in GameInfoComponentData.
    StatsGameEventInformation(
        modifier = modifier,
        title1 = stringResource(id = R.string.core_game_information_1),
        value1 = data.gameTimeDate,
        title2 = data.stadiumInfo,
        value2 = data.stadiumAddress,
        title3 = stringResource(id = R.string.core_how_to_watch),
        value3 = data.howToWatch
    )
}
