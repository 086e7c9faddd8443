/*
 * Maps the JSON keys "font1" to "font3" onto three font strings through Gson.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

/**
 * font1 and font2 are nullable, while font3 is declared non-null with no default.
 */
data class FontAppDto(
    @SerializedName("font1")
    val font1: String?,
    @SerializedName("font2")
    val font2: String?,
    @SerializedName("font3")
    val font3: String
)
