package com.lanmefen.widgetFramework.delegates

import android.net.Uri

/**
 * An activity that takes the AppsFlyer deep links the widget delegate collects. It returns false
 * when the link is not one of its own.
 */
interface LocalBaseActivity {
    fun handleDeepLink(deepLink: Uri): Boolean
}
