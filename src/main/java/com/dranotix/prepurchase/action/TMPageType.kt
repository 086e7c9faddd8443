package com.dranotix.prepurchase.action

/** The kind of discovery page an analytics event is about. */
enum class TMPageType {
    Home, Search, ArtistDetail, VenueDetail, CategoryDetail, CityDetail, CityGenreDetail
}
