package com.dranotix.purchase

import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMMarketDomain
import kotlinx.parcelize.Parcelize

/**
 * The event whose purchase pages open (its id on the market's site), what the toolbar offers and
 * the parameters the page URL carries. Passed to the purchase fragment as the argument named
 * after this class.
 */
@Parcelize
data class TMPurchaseWebsiteConfiguration(
    val eventId: String,
    val hostType: TMMarketDomain,
    val eventName: String? = null,
    val eventDateTime: String? = null,
    val showInfoToolbarButton: Boolean = false,
    val showShareToolbarButton: Boolean = false,
    val showFavoriteToolbarButton: Boolean = false,
    val showCalendarToolbarButton: Boolean = false,
    val showResaleMessageBanner: Boolean = false,
    val showResaleSoftLanding: Boolean = false,
    val additionalURLParameters: Map<String, String>? = null,
    val cameFromCode: String? = null,
    val discreteId: String? = null,
    val originId: String? = null,
    val originIdParamName: String? = null,
    val subChannelId: String? = null
) : Parcelable
