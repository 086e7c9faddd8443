/*
 * Gson-mapped response holding lists of shots under string keys, plus a nullable flag for whether
 * a shootout happened.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots

import com.evdera.widgetsdkSportsNhl.data.dto.shots.NhlShotDto
import com.google.gson.annotations.SerializedName

data class NhlShotsResponseDto(
    @SerializedName("shots")
    val shots: Map<String, List<NhlShotDto>>,

    @SerializedName("hasShootout")
    val hasShootout: Boolean?
)
