/*
 * Gson-mapped settings for a stories section. getQueryMap turns the optional AdditionalParams
 * query string into a key-value map.
 */
package com.evdera.sports.data.cofig.model

import com.evdera.sportsCore.utils.extensions.parseQueryToMap
import com.google.gson.annotations.SerializedName

data class StoriesDetailsDto(
    @SerializedName("AdditionalParams")
    val additionalParams: String?,
    @SerializedName("MediaType")
    val mediaType: String?,
    @SerializedName("Count")
    val count: Int?,
    @SerializedName("SectionTitle")
    val sectionTitle: String? = null,
    @SerializedName("IsFirstItemHighlighted")
    val is1stItemHighlighted: Boolean? = null
) {
    fun getQueryMap(): Map<String, String> {
        // A null additionalParams gives an empty map, so callers never receive null.
        return additionalParams?.parseQueryToMap() ?: emptyMap()
    }
}
