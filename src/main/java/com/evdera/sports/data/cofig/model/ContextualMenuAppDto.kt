/*
 * Holds one integer per named menu or placement slot, read by Gson from JSON using the exact keys
 * given in the annotations. Every property is a nullable Int, so a key that is absent or null in
 * the JSON leaves that property null.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

/**
 * When Gson reads this type, the last property accepts either "quickBugdigitalKey" or
 * "quickBugDigitalKey". If both appear, the value read later wins. When written out, it always
 * uses "quickBugdigitalKey".
 */
data class ContextualMenuAppDto(
    @SerializedName("navBar")
    val navBar:Int?,
    @SerializedName("profile")
    val profile:Int?,
    @SerializedName("profilePreferences")
    val profilePreferences:Int?,
    @SerializedName("profileHelp")
    val profileHelp:Int?,
    @SerializedName("moreMenu1")
    val moreMenu1:Int?,
    @SerializedName("moreMenu2")
    val moreMenu2:Int?,
    @SerializedName("moreMenu3")
    val moreMenu3:Int?,
    @SerializedName("moreMenu4")
    val moreMenu4:Int?,
    @SerializedName("moreMenu5")
    val moreMenu5:Int?,
    @SerializedName("moreMenu6")
    val moreMenu6:Int?,
    @SerializedName("moreMenu7")
    val moreMenu7:Int?,
    @SerializedName("moreMenu8")
    val moreMenu8:Int?,
    @SerializedName("moreMenu9")
    val moreMenu9:Int?,
    @SerializedName("moreMenu10")
    val moreMenu10:Int?,
    @SerializedName("homeQuickBug")
    val homeQuickBug:Int?,
    @SerializedName("scheduleSponsor")
    val scheduleSponsor:Int?,
    @SerializedName("eventDayUtilities")
    val eventDayUtilities:Int?,
    @SerializedName("homePromoCarousel")
    val homePromoCarousel:Int?,
    @SerializedName("homePromoCarousel2")
    val homePromoCarousel2:Int?,
    @SerializedName("nonEventDayUtilities")
    val nonEventDayUtilities:Int?,
    @SerializedName(value = "quickBugdigitalKey", alternate = ["quickBugDigitalKey"])
    val quickBugDigitalKey: Int?

)
