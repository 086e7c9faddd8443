/*
 * Groups manifest permission strings into named sets; Location holds fine and coarse location,
 * which are checked and requested together.
 */
package com.lanmefen.widgetFoundation.utils.permissions

import android.Manifest

sealed class Permissions(val permissions: Array<String>) {
    data object Location : Permissions(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    )
}
