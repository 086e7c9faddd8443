/*
 * Turns widget menu items and sponsor ids into URIs and routes them to registered deep-link
 * handlers. When the app configuration is a sport app, SportModule handlers get the URI first. If
 * none of them accepts it, every registered handler is tried. Only when no handler accepts it is
 * the URI emitted on NavigatorUtils.deeplinkFlow.
 */
package com.lanmefen.widgetFoundation.utils.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFoundation.config.DeeplinkType
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.encode
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import kotlinx.coroutines.launch

fun FragmentActivity.handleWidgetDeepLink(menuItem: MenuItem) {
    val deeplink = menuItem.deeplink?.toUriSafe()
    // A host containing "weburl" with a non-blank webUrl is rewritten to a webview URI carrying
    // the encoded webUrl; otherwise the item's own deeplink is used.
    if (deeplink?.host?.contains("weburl") == true && !menuItem.webUrl.isNullOrBlank()) {
        val webUrl = "app://webview?url=${menuItem.webUrl?.encode()}"
        handleWidgetDeepLink(webUrl.toUriSafe())
    } else {
        handleWidgetDeepLink(menuItem.deeplink?.toUriSafe())
    }
}

fun FragmentActivity.handleWidgetDeepLink(deepLinkUri: Uri?) {
    // Null or empty URIs stop here, so no handler runs and nothing is emitted.
    if (deepLinkUri?.toString().isNullOrEmpty()) return
    var hasBeenHandled = false

    runCatching {
        val appConfiguration = WidgetFoundationManager.appConfiguration
        if (appConfiguration is AppConfiguration.SportApp) {
            // firstOrNull stops at the first handler returning true. A thrown exception is
            // swallowed and leaves hasBeenHandled false, so the general pass still runs.
            hasBeenHandled = WidgetFoundationConfigurator.getDeeplinkHandlers().asSequence()
                .filter { it.type == DeeplinkType.SportModule }
                .firstOrNull { it.handler(this, deepLinkUri) } != null
        }
    }

    if (!hasBeenHandled) {
        runCatching {
            var hasBeenHandled = WidgetFoundationConfigurator.getDeeplinkHandlers().firstOrNull {
                it.handler(this, deepLinkUri)
            } != null

            // No registered handler accepted the link; pass it on to the navigator.
            if (!hasBeenHandled) {
                lifecycleScope.launch {
                    deepLinkUri?.let { NavigatorUtils.deeplinkFlow.emit(it) }
                }
            }
        }
    }
}

suspend fun FragmentActivity.handleNavSponsorDeepLink(
    navBarSponsorMenuItem: String,
    venueId: String?
) {
    runCatching {
        // A non-numeric id or a missing connector returns silently.
        val id = navBarSponsorMenuItem.toIntOrNull() ?: return
        val widgetModuleConnector = WidgetFoundationManager.moduleConnector ?: return
        val result = widgetModuleConnector.loadMenuItem(
            context = this,
            venueId = venueId.orEmpty(),
            menuId = id
        )

        if (result.isSuccess) {
            val item = result.getOrNull()?.firstOrNull()

            val deeplink = item?.deeplink
            val webUrl = item?.webUrl

            if (deeplink.isNullOrEmpty() || webUrl.isNullOrEmpty()) return

            val destination = "$deeplink?url=${webUrl.encode()}"

            handleWidgetDeepLink(destination.toUriSafe())
        }
    }.onFailure { it.printStackTrace() }
}
