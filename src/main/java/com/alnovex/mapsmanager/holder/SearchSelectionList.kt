package com.alnovex.mapsmanager.holder

/** The places to highlight on the indoor map and how (setFilterPlot of the map page takes it as JSON). */
class SearchSelectionList {
    var poi: ArrayList<SearchSelection> = arrayListOf()
    var fill: SearchColor? = null
    var border: SearchColor? = null
    var opacity: SearchOpacity? = null
    var removeGrouping: Boolean = false
    var filterType: Int = 0
    var filterSpecific: Int = 0
}
