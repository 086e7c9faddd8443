/*
 * Private helper that runs only when fine location permission is granted. It starts verified
 * tracking through the EmkitMaster instance, logs the uri, and then passes the menu item to the
 * root deep-link handler. Without permission, it does nothing.
 */
package com.lanmefen.widgetFramework.utils.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.widgetFoundation.extensions.isPermissionGranted
import com.lanmefen.widgetFramework.models.VzMenuItem
import timber.log.Timber

private fun trackLocationGatedDeepLink(
    activity: FragmentActivity,
    uri: Uri?,
    item: VzMenuItem
) {

    val isPermissionGranted = activity.isPermissionGranted(
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    if (isPermissionGranted) {
        // Tracking is started before navigation.
        EmkitMaster.getInstance(activity).startTrackingVerified()
        Timber.tag("#LocationGated").d("deeplink to handle -> $uri")
        activity.handleWidgetRootDeepLink(item)
    }


}
