/*
 * Gson model of one team's info. seasonStats keys each season stat by name to a Double, and any
 * field may arrive null.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.info

import com.google.gson.annotations.SerializedName

data class NhlTeamDto(
    @SerializedName("abbr") val abbr: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("nhlId") val nhlId: String?,
    @SerializedName("seasonStats") val seasonStats: Map<String, Double>?
)
