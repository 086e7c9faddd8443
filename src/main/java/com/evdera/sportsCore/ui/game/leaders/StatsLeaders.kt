package com.evdera.sportsCore.ui.game.leaders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.evdera.sportsCore.data.dataModel.GameLeaderDataModel
import com.evdera.sportsCore.utils.designSystem.components.StatsTeamSeasonLeadersList

@Composable
fun StatsLeaders(modifier: Modifier = Modifier, leaders: List<GameLeaderDataModel>) {
    // Missing leaders become default models, so lists shorter than three still fill all three
    // slots; entries past the third are ignored.
    val firstGameLeader = leaders.getOrNull(0) ?: GameLeaderDataModel()
    val secondGameLeader = leaders.getOrNull(1) ?: GameLeaderDataModel()
    val thirdGameLeader = leaders.getOrNull(2) ?: GameLeaderDataModel()


    StatsTeamSeasonLeadersList(
        modifier = modifier,
        playerName1 = firstGameLeader.playerName,
        playerImage1 = firstGameLeader.playerImage,
        statName1 = firstGameLeader.statName.ifBlank {
            // A blank statName falls back to the resource id; a null or zero id counts as absent
            // and yields an empty label.
            firstGameLeader.statNameRes?.takeIf { it != 0 }?.let {
                stringResource(it)
            } ?: ""

        },
        statValue1 = firstGameLeader.statValue,
        playerName2 = secondGameLeader.playerName,
        playerImage2 = secondGameLeader.playerImage,
        statName2 = secondGameLeader.statName.ifBlank {
            secondGameLeader.statNameRes?.takeIf { it != 0 }?.let {
                stringResource(it)
            } ?: ""

        },
        statValue2 = secondGameLeader.statValue,
        playerName3 = thirdGameLeader.playerName,
        playerImage3 = thirdGameLeader.playerImage,
        statName3 = thirdGameLeader.statName.ifBlank {
            thirdGameLeader.statNameRes?.takeIf { it != 0 }?.let {
                stringResource(it)
            } ?: ""

        },
        statValue3 = thirdGameLeader.statValue
    )
}
