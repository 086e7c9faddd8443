/*
 * Closed set of one-off browser events: leaving, a sponsor tap, progress show/hide, and moves
 * through web view history.
 */
package com.lanmefen.widgetFoundation.ui.browser

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

sealed interface VstBrowserEffect {
    data object GoBack : VstBrowserEffect
    /**
     * The configuration is optional and defaults to null.
     */
    data class SponsorClicked(val menuNavBar: Int, val appConfiguration: AppConfiguration? = null) :
        VstBrowserEffect

    data object ShowProgress : VstBrowserEffect
    data object HideProgress : VstBrowserEffect
    data object GoForwardWebView : VstBrowserEffect
    data object GoBackWebView : VstBrowserEffect
}
