/*
 * Gson model of widget padding values read from config JSON, where each side is an optional
 * Double.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys Leading and Trailing are stored as start and end, not under their own names.
 */
data class PaddingHomeWidgetOrderDto(
    @SerializedName("All")
    val all: Double? = null,
    @SerializedName("Horizontal")
    val horizontal: Double? = null,
    @SerializedName("Vertical")
    val vertical: Double? = null,
    @SerializedName("Leading")
    val start: Double? = null,
    @SerializedName("Top")
    val top: Double? = null,
    @SerializedName("Trailing")
    val end: Double? = null,
    @SerializedName("Bottom")
    val bottom: Double? = null,
)
