/*
 * Gson target for ad settings; absent JSON keys leave fields null.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

data class AdsAppDto(
    @SerializedName("Adid")
    val adId: Boolean?,
    @SerializedName("AddUnitId1")
    val id: String?
)
