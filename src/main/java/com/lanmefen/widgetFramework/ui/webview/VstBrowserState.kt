/*
 * Immutable snapshot held by WebViewViewModel, replaced only through copy in updateState.
 */
package com.lanmefen.widgetFramework.ui.webview

import androidx.compose.ui.graphics.Color

data class VstBrowserState(
    val title: String = "",
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val toolbarColor: Color
)
