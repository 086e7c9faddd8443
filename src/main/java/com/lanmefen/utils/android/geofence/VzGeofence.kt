/*
 * Holds one geofence's id, name, address and centre, and Gson maps id and name from geofenceId and
 * geofenceName. The string setters parse their input and fall back on failure, latitude and
 * longitude to 0.0. Radius never reads as zero or below, because such values return BEST_RADIUS.
 */
package com.lanmefen.utils.android.geofence

import com.google.gson.annotations.SerializedName

open class VzGeofence {
    @SerializedName("geofenceId")
    var id: String = ""

    @SerializedName("geofenceName")
    var name: String = ""

    var address: String = ""
        get() = field
        set(address) {
            field = address
        }

    var latitude = 0.0
    var longitude = 0.0
    var radius = 0f
        get() = if (field > 0) {
            field
        } else BEST_RADIUS

    fun setLatitude(latitude: String) {
        try {
            this.latitude = latitude.toDouble()
        } catch (e: Exception) {
            this.latitude = 0.0
        }
    }

    fun setLongitude(longitude: String) {
        try {
            this.longitude = longitude.toDouble()
        } catch (e: Exception) {
            this.longitude = 0.0
        }
    }

    /**
     * Text that can't be parsed, such as "abc", stores 150. "-5" parses and stores -5, which the
     * getter then reports as 150.
     */
    fun setRadius(radius: String) {
        try {
            this.radius = radius.toFloat()
        } catch (e: Exception) {
            this.radius = BEST_RADIUS
        }
    }

    companion object {
        private const val BEST_RADIUS = 150f
    }
}
