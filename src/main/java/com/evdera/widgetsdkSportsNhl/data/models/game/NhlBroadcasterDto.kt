/*
 * Holds one entry of a game's broadcasters list as three optional strings that Gson fills from the
 * same-named JSON keys.
 */
package com.evdera.widgetsdkSportsNhl.data.models.game

import com.google.gson.annotations.SerializedName

data class NhlBroadcasterDto(
    @SerializedName("disp")
    val disp: String? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("type")
    val type: String? = null
)
