/*
 * Handles the skip path the same way: after 300 ms it passes the link to handleWidgetDeepLink, and
 * cancellation during the wait drops it.
 */
package com.lanmefen.widgetFramework.ui.linkingTicketing

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink

import kotlinx.coroutines.delay

internal suspend fun FragmentActivity.skipClickedDeepLink(deeplink: Uri) {
    delay(300)
    this.handleWidgetDeepLink(deeplink)
}
