/*
 * Gson model of an event reply; the JSON key _embedded maps to embedded, which holds the event's
 * venues.
 */
package com.dranotix.discoveryapi

import com.google.gson.annotations.SerializedName
import com.dranotix.discoveryapi.models.DiscoveryImageMetadata

/** An event as the event services answer it, its venues embedded. */
data class DiscoveryEventDetailsResponse(
    val id: String = "",
    val legacyId: String? = null,
    val name: String? = null,
    val url: String? = null,
    val dates: Dates? = null,
    val images: List<DiscoveryImageMetadata>? = null,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    /**
     * Each level is nullable, so reading the start date takes dates?.start?.localDate.
     */
    data class Dates(val start: Start? = null)
    data class Start(val localDate: String? = null)
    data class Embedded(val venues: List<DiscoveryVenueDetailsResponse>? = null)
}
