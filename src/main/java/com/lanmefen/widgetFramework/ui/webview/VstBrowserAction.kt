/*
 * Requests handled by WebViewViewModel.handleAction, which maps each to the same-named
 * VstBrowserEffect and logs three of them.
 */
package com.lanmefen.widgetFramework.ui.webview

sealed interface VstBrowserAction {
    data object ShowProgress : VstBrowserAction
    data object HideProgress : VstBrowserAction
    data object GoBack : VstBrowserAction
    data object GoBackWebView : VstBrowserAction
    data object GoForwardWebView : VstBrowserAction
}
