/*
 * Holds the SportXR login screen state as one immutable value: finishing, error, token, URL and
 * deep-link data, plus which of three screen modes is shown.
 */
package com.dranotix.authenticationsdk.internal.sportxr.presentation

import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.internal.sportxr.domain.SportXRUrlBuilder

internal class SportXRLoginUiStates {

    data class LoginScreen(
        val finish: Boolean = false,
        val error: Boolean = false,
        val accessTokenData: AccessTokenData = AccessTokenData(),
        val screenState: ScreenState? = ScreenState.PreScreen,
        val urlData: SportXRUrlBuilder.Data? = null,
        val fromDeepLink: Boolean = false
    ) {

        /**
         * Sealed, so a when over it has just these three cases.
         */
        sealed class ScreenState {
            data object PreScreen : ScreenState()
            data class WebView(
                val url: String
            ) : ScreenState()

            /**
             * Unlike WebView, carries a browser package name along with the URL.
             */
            data class CustomTabClient(
                val url: String,
                val browserPackageName: String
            ) : ScreenState()
        }
    }
}
