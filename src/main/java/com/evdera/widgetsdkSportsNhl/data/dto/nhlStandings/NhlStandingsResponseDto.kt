package com.evdera.widgetsdkSportsNhl.data.dto.nhlStandings

import com.google.gson.annotations.SerializedName

/**
 * Every team of the league; isWildCardOn tells whether the wild-card view applies this season.
 */
data class NhlStandingsResponseDto(
    @SerializedName("teams") val teams: List<NhlStandingsTeamDto>?,
    @SerializedName("isWildCardOn") val isWildCardOn: Boolean?
)
