package com.dranotix.prepurchase.internal

/** The location as the discovery pages take it (sent to them as JSON). */
data class LocationMarketModel(
    val localizedName: String? = null,
    val localCity: String? = null,
    val marketID: String? = null,
    val marketName: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    val countryCode: String = ""
)
