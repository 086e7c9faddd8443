package com.alnovex.mapsmanager.holder

/** A colour of the indoor map's filter highlight (fill or border), handed to the map page as JSON. */
class SearchColor {
    var default_color: String? = null
    var enabled: Boolean = false
}
