package com.dranotix.discoveryapi.models

import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * What the discovery pages show of an artist, venue or event: its ids (the host's and
 * discovery's), name, images, share URL and the market it was looked up in.
 */
abstract class DiscoveryAbstractEntity : Parcelable {
    abstract val hostID: String?
    abstract val discoveryID: String?
    abstract val name: String?
    abstract val imageMetadataList: List<DiscoveryImageMetadata>?
    abstract val shareURL: String?
    abstract var tmMarketDomain: TMMarketDomain?
    open val venueSystemID: String? get() = null
}
