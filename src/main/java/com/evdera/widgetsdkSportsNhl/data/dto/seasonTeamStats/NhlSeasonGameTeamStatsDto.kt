/*
 * Holds a team and its opponent for one season-stats entry, read by Gson; either may be null.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.seasonTeamStats

import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlTeamDto
import com.google.gson.annotations.SerializedName

data class NhlSeasonGameTeamStatsDto(
    @SerializedName("opponentTeam") val opponentTeam: NhlTeamDto?,
    @SerializedName("team") val team: NhlTeamDto?,
)
