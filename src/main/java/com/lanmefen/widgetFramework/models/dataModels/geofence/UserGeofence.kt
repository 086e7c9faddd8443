/*
 * Holds a geographic point whose latitude and longitude may each be absent.
 */
package com.lanmefen.widgetFramework.models.dataModels.geofence

data class UserGeofence(
    val latitude: Double? = null,
    val longitude: Double? = null
)
