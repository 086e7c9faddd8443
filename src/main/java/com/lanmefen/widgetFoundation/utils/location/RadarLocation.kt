/*
 * Holds latitude and longitude as strings, along with place and id strings.
 */
package com.lanmefen.widgetFoundation.utils.location

data class RadarLocation(
    val latitude: String = "",
    val longitude: String = "",
    val place: String = "",
    val id: String = ""
)
