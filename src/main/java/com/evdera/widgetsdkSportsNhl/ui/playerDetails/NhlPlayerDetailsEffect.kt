package com.evdera.widgetsdkSportsNhl.ui.playerDetails

/**
 * One-off effects of the player details screen, handled by its fragment.
 */
sealed interface NhlPlayerDetailsEffect {
    class OpenWebBrowser(val url: String) : NhlPlayerDetailsEffect
    data object OnBackClicked : NhlPlayerDetailsEffect
    class OnSocialClicked(val url: String) : NhlPlayerDetailsEffect
}
