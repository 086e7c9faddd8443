package com.dranotix.discoveryapi.models

import com.dranotix.discoveryapi.enums.TMMarketDomain
import kotlinx.parcelize.Parcelize

/**
 * A venue: discovery's id, the host's legacy id, its address and box-office details, and its
 * page URL (its share URL).
 */
@Parcelize
data class DiscoveryVenue(
    val id: String = "",
    val legacyId: String? = null,
    override val name: String? = null,
    val line1: String? = null,
    val cityName: String? = null,
    val stateCode: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val timezone: String? = null,
    val boxOfficeHours: String? = null,
    val parkingDetails: String? = null,
    val images: List<DiscoveryImageMetadata>? = null,
    val url: String? = null,
    override var tmMarketDomain: TMMarketDomain? = null,
    /** The venue's code on the international markets' sites (their venue look-up takes it). */
    val venueCodeString: String? = null
) : DiscoveryAbstractEntity() {
    override val hostID: String? get() = legacyId
    override val discoveryID: String? get() = id.ifEmpty { null }
    override val imageMetadataList: List<DiscoveryImageMetadata>? get() = images
    override val shareURL: String? get() = url
}
