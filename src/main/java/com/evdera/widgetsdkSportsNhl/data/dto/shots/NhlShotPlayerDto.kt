/*
 * Holds one player in a shot's players list, read by Gson; either field may be null.
 */
package com.evdera.widgetsdkSportsNhl.data.dto.shots

import com.google.gson.annotations.SerializedName

data class NhlShotPlayerDto (
    @SerializedName("pid")     val pid    : String?,  // player ID
    @SerializedName("t")     val t    : String?,  // team
)
