/*
 * Holds the leaders payload as parsed by Gson; each list also accepts an alternate JSON key and is
 * null when absent.
 */
package com.evdera.sportsCore.data.dto.leaders

import com.google.gson.annotations.SerializedName

data class LeadersResponseDto(
    @SerializedName(value = "statLeaders", alternate = ["leaders"])
    val statLeaders: List<StatLeaderDto>?,
    @SerializedName(value = "opposingTeamStatLeaders", alternate = ["opponentTeamStatLeaders"])
    val opposingTeamStatLeaders: List<StatLeaderDto>?
)
