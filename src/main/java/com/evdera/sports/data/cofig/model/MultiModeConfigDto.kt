/*
 * Gson model of a mode entry's logo and location; all fields are nullable, so any key may be
 * absent.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

data class MultiModeConfigDto(
    @SerializedName("Logo")
    val logo: String? = null,
    @SerializedName("LocationName")
    val locationName: String? = null,
    @SerializedName("LocationID")
    val locationId: String? = null
)
