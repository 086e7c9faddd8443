/*
 * Private helper that passes a menu item to the root deep-link handler only when fine location
 * permission is already granted.
 */
package com.lanmefen.widgetFramework.utils.deeplink

import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFoundation.extensions.isPermissionGranted
import com.lanmefen.widgetFramework.models.VzMenuItem

private fun locationGatedRootDeepLink(
    activity: FragmentActivity,
    item: VzMenuItem
    ) {

    val isPermissionGranted = activity.isPermissionGranted(
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    // Without permission, nothing happens: no request and no message.
    if (isPermissionGranted) activity.handleWidgetRootDeepLink(item)


}
