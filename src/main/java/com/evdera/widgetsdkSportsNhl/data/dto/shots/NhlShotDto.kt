package com.evdera.widgetsdkSportsNhl.data.dto.shots

import com.google.gson.annotations.SerializedName

data class NhlShotDto(
    @SerializedName("et")    val et   : String?,  // event type
    @SerializedName("players") val players: List<NhlShotPlayerDto>?,  // list of players involved in the act
    @SerializedName("t")     val t    : String?,  // team
    @SerializedName("x")     val x    : Int?,     // x coordinate
    @SerializedName("y")     val y    : Int?,     // y coordinate
)
