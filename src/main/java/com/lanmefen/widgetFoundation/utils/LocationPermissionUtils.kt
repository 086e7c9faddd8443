package com.lanmefen.widgetFoundation.utils

/**
 * Holds the location permissions the app requests.
 */
object LocationPermissionUtils {

    /**
     * Both permissions are listed so that one request asks for fine and coarse location together.
     */
    val locationPermissionArray = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION
    )

}
