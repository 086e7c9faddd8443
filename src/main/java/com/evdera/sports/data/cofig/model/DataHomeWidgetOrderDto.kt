/*
 * Holds the "Data" payload of one home widget entry, which Gson fills from the JSON keys named in
 * each SerializedName annotation. Every property is nullable and defaults to null, so a key
 * missing from the JSON leaves that value null.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys: sponsorBannerId reads "SponsorBannerMenuId",
 * and countDownSponsorMenuId reads the lower-camel key "countDownSponsor". Renaming a property
 * leaves parsing unchanged, but editing an annotation string does not.
 */
data class DataHomeWidgetOrderDto (
    @SerializedName("MenuIds")
    val menuIds: List<Int>? = null,
    @SerializedName("EventMenuIds")
    val eventMenuIds: List<Int>? = null,
    @SerializedName("NonEventMenuIds")
    val nonEventMenuIds: List<Int>? = null,
    @SerializedName("AndroidAdUnitId")
    val androidAdUnit: String? = null,
    @SerializedName("LocationId")
    val locationId: Int? = null,
    @SerializedName("CategoryId")
    val categoryId: Int? = null,
    @SerializedName("SponsorLogoUrl")
    val sponsorLogoUrl: String? = null,
    @SerializedName("SponsorBannerMenuId")
    val sponsorBannerId: Int? = null,
    @SerializedName("MatchLiveUtilities")
    val matchLiveUtilities: List<Int>? = null,
    @SerializedName("MatchAwayLiveUtilities")
    val matchAwayLiveUtilities: List<Int>? = null,
    @SerializedName("MatchCountdownUtilities")
    val matchCountdownUtilities: List<Int>? = null,
    @SerializedName("MatchAwayCountdownUtilities")
    val matchAwayCountdownUtilities: List<Int>? = null,
    @SerializedName("StoryDetails")
    val storiesDetails: StoriesDetailsDto? = null,
    @SerializedName("countDownSponsor")
    val countDownSponsorMenuId: Int? = null
)
