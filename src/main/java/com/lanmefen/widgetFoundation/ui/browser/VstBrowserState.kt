/*
 * Browser screen state; toolbarColor alone has no default and must always be passed.
 */
package com.lanmefen.widgetFoundation.ui.browser

import androidx.compose.ui.graphics.Color

data class VstBrowserState(
    val title: String = "",
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val toolbarColor : Color
)
