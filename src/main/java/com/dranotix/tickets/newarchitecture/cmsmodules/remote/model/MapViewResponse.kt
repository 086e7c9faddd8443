package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Background

/** A map as a header's background, centred on the venue. */
data class MapViewResponse(
    val latitude: Double?,
    val longitude: Double?,
    val spanDegrees: Double?,
    val title: TitleResponse?
) {
    fun toMapView() = Background.MapView(
        latitude = latitude,
        longitude = longitude,
        spanDegrees = spanDegrees,
        title = title?.toText()
    )
}
