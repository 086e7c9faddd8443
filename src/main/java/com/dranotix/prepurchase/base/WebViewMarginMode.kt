package com.dranotix.prepurchase.base

/** The web view's top margin: below the toolbar, none (under the hero), or a given one. */
internal sealed class WebViewMarginMode {
    object Default : WebViewMarginMode()
    object None : WebViewMarginMode()
    class Custom(val topMargin: Int) : WebViewMarginMode()
}
