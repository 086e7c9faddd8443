/*
 * Effects emitted on WebViewViewModel.effectFlow, one per handled action; without replay, a
 * collector that subscribes later misses earlier ones.
 */
package com.lanmefen.widgetFramework.ui.webview

sealed interface VstBrowserEffect {
    data object ShowProgress : VstBrowserEffect
    data object HideProgress : VstBrowserEffect
    data object GoBack : VstBrowserEffect
    data object GoBackWebView : VstBrowserEffect
    data object GoForwardWebView : VstBrowserEffect
}
