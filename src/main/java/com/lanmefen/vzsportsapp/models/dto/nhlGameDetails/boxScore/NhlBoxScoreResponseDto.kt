/*
 * Top of the box-score JSON: one nullable team object for the home side and one for the visiting
 * side.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScoreResponseDto(
    @SerializedName("homeTeam") val homeTeam: NhlBoxScoreTeamDto?,
    @SerializedName("visitTeam") val visitTeam: NhlBoxScoreTeamDto?
)
