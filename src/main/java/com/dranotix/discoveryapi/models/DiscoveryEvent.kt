/*
 * An event as the discovery screens pass it. Unlike attractions and venues, the host id is a
 * required argument, and the discovery id is kept as given, so an empty one is not turned into
 * null.
 */
package com.dranotix.discoveryapi.models

import com.dranotix.discoveryapi.enums.TMMarketDomain
import kotlinx.parcelize.Parcelize

/**
 * An event: the host's id (first), discovery's id, its name, date, venue and page URL.
 */
@Parcelize
data class DiscoveryEvent(
    override val hostID: String?,
    override val discoveryID: String? = null,
    override val name: String? = null,
    val countryCode: String? = null,
    val localStartDate: String? = null,
    val venueName: String? = null,
    val images: List<DiscoveryImageMetadata>? = null,
    val url: String? = null,
    override var tmMarketDomain: TMMarketDomain? = null,
    val useAlternateDependentMessaging: Boolean = false,
    val assignToDependentEnabled: Boolean = false
) : DiscoveryAbstractEntity() {
    /**
     * Images and url back the base class's image list and share URL.
     */
    override val imageMetadataList: List<DiscoveryImageMetadata>? get() = images
    override val shareURL: String? get() = url
    /**
     * The same page URL under a second name.
     */
    val externalURL: String? get() = url
}
