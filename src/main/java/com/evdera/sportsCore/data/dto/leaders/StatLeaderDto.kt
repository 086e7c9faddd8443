/*
 * Carries one leader's name, image links, stat label and numeric value as parsed by Gson, with
 * every field nullable.
 */
package com.evdera.sportsCore.data.dto.leaders

import com.google.gson.annotations.SerializedName

/**
 * The thumbnail key is read in either capitalisation.
 */
data class StatLeaderDto(
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("imgUrl")
    val imgUrl: String?,
    @SerializedName(value = "thumbNailUrl", alternate = ["thumbnailUrl"])
    val thumbnailUrl: String?,
    @SerializedName("imageUrlHS")
    val imageUrlHS: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("stat")
    val stat: String?,
    @SerializedName("value")
    val value: Double?
)
