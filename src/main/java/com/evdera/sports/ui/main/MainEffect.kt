/*
 * One-shot effects the main view model emits for the screen: navigation, error popups, upgrade
 * checks and deeplink logging.
 */
package com.evdera.sports.ui.main

import android.net.Uri

sealed interface MainEffect {
    data object ShowHomeScreen : MainEffect

    data class ShowErrorPopup(val message: String, val title: String = "") : MainEffect

    data class CheckForceUpgrade(val data: String) : MainEffect

    /**
     * deeplinkHandled carries the Boolean returned by handleDeeplink.
     */
    data class SendDeeplinkHandledLog(val link: Uri, val deeplinkHandled: Boolean) : MainEffect
}
