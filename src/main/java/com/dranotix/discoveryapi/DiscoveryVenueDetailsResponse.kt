/*
 * Holds a venue as the venue services return it, with its address, place and box-office parts as
 * small nested classes whose fields are all nullable.
 */
package com.dranotix.discoveryapi

import com.dranotix.discoveryapi.models.DiscoveryImageMetadata

/** A venue as the venue services answer it. */
data class DiscoveryVenueDetailsResponse(
    val id: String = "",
    val legacyId: String? = null,
    val name: String? = null,
    val url: String? = null,
    val postalCode: String? = null,
    val timezone: String? = null,
    val address: Address? = null,
    val city: Named? = null,
    val state: State? = null,
    val country: Country? = null,
    val location: Location? = null,
    val boxOfficeInfo: BoxOfficeInfo? = null,
    val parkingDetail: String? = null,
    val images: List<DiscoveryImageMetadata>? = null
) {
    data class Address(val line1: String? = null)
    data class Named(val name: String? = null)
    data class State(val stateCode: String? = null)
    /**
     * Country keeps both a code and a name, while State keeps only a code.
     */
    data class Country(val countryCode: String? = null, val name: String? = null)
    /**
     * Coordinates are held as strings, so they must be parsed before any distance or map use.
     */
    data class Location(val latitude: String? = null, val longitude: String? = null)
    data class BoxOfficeInfo(val boxOfficeHours: String? = null)
}
