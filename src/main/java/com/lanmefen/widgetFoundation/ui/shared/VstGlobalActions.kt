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
        val uriInstance = Uri.parse(url)
        uriInstance
    } catch (_: Throwable) {
        return
    }

    val targetUri = uri
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = targetUri
    }

    try {
        startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        return
    }
}
