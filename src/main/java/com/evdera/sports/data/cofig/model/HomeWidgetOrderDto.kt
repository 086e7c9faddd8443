/*
 * Describes one home widget entry from JSON: a Type string, its DataHomeWidgetOrderDto payload,
 * padding and display settings, each nullable and defaulting to null.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

/**
 * The "1stItemHighlighted" value is kept as a String, whereas "GameDayRequired" is parsed as a
 * Boolean.
 */
data class HomeWidgetOrderDto(
    @SerializedName("Type")
    val type: String? = null,
    @SerializedName("Data")
    val data: DataHomeWidgetOrderDto? = null,
    @SerializedName("Padding")
    val padding: PaddingHomeWidgetOrderDto? = null,
    @SerializedName("SectionName")
    val sectionName: String? = null,
    @SerializedName("1stItemHighlighted")
    val is1stItemHighlighted: String? = null,
    @SerializedName("GameDayRequired")
    val isGameDayRequired: Boolean? = null,
    @SerializedName("GameSponsorName")
    val gameSponsorName: String? = null
)
