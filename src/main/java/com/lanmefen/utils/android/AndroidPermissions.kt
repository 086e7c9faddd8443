package com.lanmefen.utils.android

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.lanmefen.utils.LanmefenContextProvider

/** Runtime permission checks against the application context; false while there is no context. */
object AndroidPermissions {

    @JvmStatic
    fun hasAccessTo(permission: String): Boolean {
        val context = LanmefenContextProvider.appContext ?: return false
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Precise location, and from Android 10 also location in the background. */
    @JvmStatic
    fun hasFullAccessToLocations(): Boolean =
        hasAccessTo(Manifest.permission.ACCESS_FINE_LOCATION) &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasAccessTo(Manifest.permission.ACCESS_BACKGROUND_LOCATION))

    /** Reading images: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before. */
    @JvmStatic
    fun hasReadAccessToStorage(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) hasAccessTo(Manifest.permission.READ_MEDIA_IMAGES)
        else hasAccessTo(Manifest.permission.READ_EXTERNAL_STORAGE)
}
