package com.alnovex.mapsmanager.holder

/** One place highlighted on the indoor map, by the id of its shape in the map (gid). */
class SearchSelection {
    var gid: String? = null
}
