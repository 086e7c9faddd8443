/*
 * Lets JavaScript in a WebView call Kotlin callbacks. skip runs onSkip, and all three link methods
 * run onContinueClicked. These calls arrive on a WebView background thread, not the main thread.
 */
package com.lanmefen.widgetFramework.ui.linkingTicketing

import android.webkit.JavascriptInterface

class WidgetLinkingJsInterface(
    private val onSkip: () -> Unit,
    private val onContinueClicked: () -> Unit,
) {

    @JavascriptInterface
    fun skip() {
        onSkip.invoke()
    }

    @JavascriptInterface
    fun linkAxsAccount() {
        onContinueClicked.invoke()
    }

    @JavascriptInterface
    fun linkTMAccount() {
        onContinueClicked.invoke()
    }

    @JavascriptInterface
    fun linkSGAccount() {
        onContinueClicked.invoke()
    }
}
