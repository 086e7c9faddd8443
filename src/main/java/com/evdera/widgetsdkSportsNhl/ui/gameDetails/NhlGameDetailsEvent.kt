/*
 * User actions on the game details pages as a closed set of cases: story and share taps, shot
 * chart selector and filter changes, mode and period switches, and opening play-by-play.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.evdera.sportsCore.data.enums.ShotChartSelectorType
import com.evdera.sportsCore.data.enums.ShotType
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

sealed interface NhlGameDetailsEvent {
    class StoryClicked(val story: StoryDataModel) : NhlGameDetailsEvent
    class StoryRecapClicked(val story: StoryDataModel) : NhlGameDetailsEvent
    class StoryMediaClicked(val story: StoryDataModel) : NhlGameDetailsEvent
    class ShareStoryClicked(val story: StoryDataModel) : NhlGameDetailsEvent
    class OnSelectorClicked(val mode: ShotChartSelectorType) : NhlGameDetailsEvent
    /**
     * value is the new checked state of the mode filter for the home team when isHomeTeam is true,
     * otherwise for the other team.
     */
    class ShotChartCheckBoxChanged(val isHomeTeam: Boolean, val mode: ShotType, val value: Boolean) : NhlGameDetailsEvent
    class LeadersModeChanged(val index: Int, val teamName: String) : NhlGameDetailsEvent
    class BoxScoreModeChanged(val index: Int, val teamName: String) : NhlGameDetailsEvent
    class ChangePlayByPlayPeriod(val index: Int): NhlGameDetailsEvent

    data object OpenPlayByPlayScreenClicked : NhlGameDetailsEvent
}
