/*
 * Opens a URL by percent-encoding it into the url query of an app webview deep link and passing
 * that link to the widget deep-link handler.
 */
package com.evdera.sportsCore.utils.navigation

import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFoundation.extensions.encode
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink

fun FragmentActivity.launchWebBrowser(url: String) {
    handleWidgetDeepLink(
        deepLinkUri = "app://webview?url=${url.encode()}".toUriSafe()
    )
}
