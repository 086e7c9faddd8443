/*
 * Private suspend gate that passes a menu item to the root deep-link handler only for users with a
 * verified enrollment status. Otherwise it shows a toast; the uri is used only for logging.
 */
package com.lanmefen.widgetFramework.utils.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFramework.extensions.makeToast
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import kotlinx.coroutines.delay
import timber.log.Timber

// Handles the deeplink only when the user's enroll status is verified, otherwise shows a toast
private suspend fun showIdentityVerificationGate(
    uri: Uri?,
    activity: FragmentActivity,
    item: VzMenuItem
) {

    // Waits 300 ms before checking, so it must run inside a coroutine.
    delay(300)

    Timber.tag("#KYC")
        .d("deeplink to handle -> $uri, isEnrollStatusVerified -> ${WidgetUserManager.isEnrollStatusVerified()}")

    // The flag is read again here, separately from the log line, and any result other than true
    // shows the toast.
    when (WidgetUserManager.isEnrollStatusVerified()) {
        true -> activity.handleWidgetRootDeepLink(item)
        else -> activity.makeToast(activity.getString(R.string.widget_identity_verification_required))
    }


}
