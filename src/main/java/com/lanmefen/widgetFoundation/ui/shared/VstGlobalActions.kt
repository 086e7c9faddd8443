/*
 * goBack sends a back press through the activity's dispatcher, but only while the fragment is
 * added. openExternalBrowser opens the URL with an ACTION_VIEW intent. It returns silently on a
 * null or blank URL, a parse failure, or no matching activity.
 */
package com.lanmefen.widgetFoundation.ui.shared

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

fun Fragment.goBack() {
    if (isAdded) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}

fun Activity.openExternalBrowser(url: String?) {
    if (url.isNullOrBlank()) {
        return
    }

    val uri = try {
        Uri.parse(url)
    } catch (_: Throwable) {
        return
    }

    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = uri
    }

    try {
        startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        return
    }
}
