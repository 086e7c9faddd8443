package com.evdera.widgetsdkSportsNhl.data.dto.leaders

import com.evdera.sportsCore.data.dto.leaders.StatLeaderDto
import com.google.gson.annotations.SerializedName

/**
 * Leaders of one game: the team's and its opponent's.
 */
data class NhlGameLeadersResponseDto(
    @SerializedName("statLeaders") val statLeaders: List<StatLeaderDto>?,
    @SerializedName("opposingTeamStatLeaders") val opposingTeamStatLeaders: List<StatLeaderDto>?
)
