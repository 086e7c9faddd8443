package com.lanmefen.widgetFoundation.ui.browser

/**
 * User actions that can be triggered from the browser UI
 */
sealed interface VstBrowserAction {
    /**
     * User navigates back out of the browser
     */
    data object GoBack : VstBrowserAction
    
    /**
     * User navigates back in the browser view
     */
    data object GoBackWebView : VstBrowserAction

    /**
     * User navigates forward in the browser view
     */
    data object GoForwardWebView : VstBrowserAction

    /**
     * Show the loading progress
     */
    data object ShowProgress : VstBrowserAction

    /**
     * Hide the loading progress
     */
    data object HideProgress : VstBrowserAction
    
    /**
     * User clicked the sponsor
     */
    data object SponsorClicked : VstBrowserAction
}
