package com.alnovex.mapsmanager.holder

/** The opacity of the indoor map's filter highlight, handed to the map page as JSON. */
class SearchOpacity {
    var default_opacity: String? = null
    var enabled: Boolean = false
}
