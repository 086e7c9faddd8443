/*
 * One team in the box score: abbreviation, name and its grouped player lists, each of them
 * nullable.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScoreTeamDto(
    @SerializedName("abbr") val abbr: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("players") val players: NhlBoxScorePlayersDto?
)
