/*
 * Builds a three-slot leaders list from the first three entries of leaders and passes each entry's
 * name, image, stat label and value to StatsTeamSeasonLeadersList. A list shorter than three still
 * fills every slot, because missing entries fall back to a default GameLeaderDataModel. Each stat
 * label uses the text statName first and resolves statNameRes only when that text is blank.
 */
package com.evdera.sportsCore.ui.game.leaders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.utils.designSystem.components.StatsTeamSeasonLeadersList

@Composable
fun StatsLeaders(modifier: Modifier = Modifier, leaders: List<GameLeaderDataModel>) {
    // getOrNull keeps a list with 0, 1 or 2 entries from throwing. For example, with a single
    // leader, slots two and three show GameLeaderDataModel() defaults.
    val firstGameLeader = leaders.getOrNull(0) ?: GameLeaderDataModel()
    val secondGameLeader = leaders.getOrNull(1) ?: GameLeaderDataModel()
    val thirdGameLeader = leaders.getOrNull(2) ?: GameLeaderDataModel()


    StatsTeamSeasonLeadersList(
        modifier = modifier,
        leader1Name = firstGameLeader.playerName,
        leader1ImageUrl = firstGameLeader.playerImage,
        leader1StatName = firstGameLeader.statName.ifBlank {
            // A null or zero resource id is skipped before stringResource is called, so the label
            // becomes empty instead of failing to resolve.
            firstGameLeader.statNameRes?.takeIf { it != 0 }?.let {
                stringResource(it)
            } ?: ""

        },
        leader1StatValue = firstGameLeader.statValue,
        leader2Name = secondGameLeader.playerName,
        leader2ImageUrl = secondGameLeader.playerImage,
        leader2StatName = secondGameLeader.statName.ifBlank {
            secondGameLeader.statNameRes?.takeIf { it != 0 }?.let {
                stringResource(it)
            } ?: ""

        },
        leader2StatValue = secondGameLeader.statValue,
        leader3Name = thirdGameLeader.playerName,
        leader3ImageUrl = thirdGameLeader.playerImage,
        leader3StatName = thirdGameLeader.statName.ifBlank {
            thirdGameLeader.statNameRes?.takeIf { it != 0 }?.let {
                stringResource(it)
            } ?: ""

        },
        leader3StatValue = thirdGameLeader.statValue
    )
}
