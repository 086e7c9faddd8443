package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info

import com.google.gson.annotations.SerializedName

/**
 * period is the period code: "q1".."q3" for regulation, "ot1".. for overtime, "s1".. for the
 * shootout.
 */
data class NhlPeriodScoreDto(
    @SerializedName("period") val period: String?,
    @SerializedName("homeScore") val homeScore: Int?,
    @SerializedName("visitScore") val visitScore: Int?
)
