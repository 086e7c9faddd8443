/*
 * Gson model holding three ad unit ids and an Adid flag, each nullable and bound to its JSON key.
 */
package com.lanmefen.widgetFoundation.models.appRemoteConfig

import com.google.gson.annotations.SerializedName

data class GoogleAdid(
    @SerializedName("AddUnitId1") val addUnitId1: String?,
    @SerializedName("AddUnitId2") val addUnitId2: String?,
    @SerializedName("AddUnitId3") val addUnitId3: String?,
    @SerializedName("Adid") val adid: Boolean?
)
