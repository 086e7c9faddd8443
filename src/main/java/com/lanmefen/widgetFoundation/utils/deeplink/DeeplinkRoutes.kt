package com.lanmefen.widgetFoundation.utils.deeplink

import android.net.Uri
import com.lanmefen.widgetFoundation.extensions.encode

fun getDeeplinkRouteBrowser(url: String): Uri =
    constructAppDeeplink(path = "webview", params = mapOf("url" to url.encode()))
