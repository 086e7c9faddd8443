/*
 * Pairs home and visiting team stats parsed by Gson; either side is null when its key is absent.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.gameTeamStats

import com.google.gson.annotations.SerializedName

data class NhlGameTeamStatsDto(
@SerializedName("homeTeam")   val homeTeam: NhlTeamStatsDto?,
@SerializedName("visitTeam")  val visitTeam: NhlTeamStatsDto?
)
