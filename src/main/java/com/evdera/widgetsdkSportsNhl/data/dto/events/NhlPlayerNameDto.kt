/*
 * Gson target for a JSON object holding one nullable "playerName" string.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.events

import com.google.gson.annotations.SerializedName

data class NhlPlayerNameDto(
    @SerializedName("playerName")      val playerName: String?
)
