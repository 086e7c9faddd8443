package com.lanmefen.widgetFoundation.models.appRemoteConfig

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Menu ids of the app's contextual menus (nav bar, profile, more menu, home and sport widgets);
 * a menu the config leaves out is null.
 */
@Parcelize
data class ContextualMenu(
    @SerializedName("navBar") val navBar: Int? = null,
    @SerializedName("profile") val profile: Int? = null,
    @SerializedName("profilePreferences") val profilePreferences: Int? = null,
    @SerializedName("profileHelp") val profileHelp: Int? = null,
    @SerializedName("moreMenu1") val moreMenu1: Int? = null,
    @SerializedName("moreMenu2") val moreMenu2: Int? = null,
    @SerializedName("moreMenu3") val moreMenu3: Int? = null,
    @SerializedName("moreMenu4") val moreMenu4: Int? = null,
    @SerializedName("moreMenu5") val moreMenu5: Int? = null,
    @SerializedName("moreMenu6") val moreMenu6: Int? = null,
    @SerializedName("moreMenu7") val moreMenu7: Int? = null,
    @SerializedName("moreMenu8") val moreMenu8: Int? = null,
    @SerializedName("moreMenu9") val moreMenu9: Int? = null,
    @SerializedName("moreMenu10") val moreMenu10: Int? = null,
    @SerializedName("homeQuickBug") val homeQuickBug: Int? = null,
    @SerializedName("scheduleSponsor") val scheduleSponsor: Int? = null,
    @SerializedName("eventDayUtilities") val eventDayUtilities: Int? = null,
    @SerializedName("homePromoCarousel") val homePromoCarousel: Int? = null,
    @SerializedName("homePromoCarousel2") val homePromoCarousel2: Int? = null,
    @SerializedName("homePromoCarousel3") val homePromoCarousel3: Int? = null,
    @SerializedName("nonEventDayUtilities") val nonEventDayUtilities: Int? = null,
    @SerializedName("countDownSponsor") val countDownSponsor: Int? = null,
    @SerializedName("feedSponsor1") val feedSponsor1: Int? = null,
    @SerializedName("feedSponsor2") val feedSponsor2: Int? = null,
    @SerializedName("homeSponsorBanner") val homeSponsorBanner: Int? = null,
    @SerializedName("isTournamentControlTab") val isTournamentControlTab: Int? = null,
    @SerializedName("leadersSponsorBanner") val leadersSponsorBanner: Int? = null,
    @SerializedName("matchCountdownUtilities") val matchCountdownUtilities: Int? = null,
    @SerializedName("matchLiveUtilities") val matchLiveUtilities: Int? = null,
    @SerializedName("matchSponsor") val matchSponsor: Int? = null,
    @SerializedName("partners") val partners: Int? = null,
    @SerializedName("profileSponsor") val profileSponsor: Int? = null,
    @SerializedName("rosterSponsor") val rosterSponsor: Int? = null,
    @SerializedName("staffSponsor") val staffSponsor: Int? = null,
    @SerializedName("standingsSponsor") val standingsSponsor: Int? = null,
    @SerializedName("statsSponsor") val statsSponsor: Int? = null,
    @SerializedName(value = "quickBugdigitalKey", alternate = ["quickBugDigitalKey"]) val quickBugDigitalKey: Int? = null,
) : Parcelable
