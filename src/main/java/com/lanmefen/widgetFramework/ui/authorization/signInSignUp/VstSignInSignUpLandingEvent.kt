/*
 * Sealed set of inputs the landing screen reacts to: taps, back navigation, and the outcome of the
 * TM login attempt.
 */
package com.lanmefen.widgetFramework.ui.authorization.signInSignUp

import com.dranotix.authenticationsdk.TMMemberInfo

sealed interface VstSignInSignUpLandingEvent {
    data object SignUpClicked : VstSignInSignUpLandingEvent
    data object SignInClicked : VstSignInSignUpLandingEvent
    data object BackClick : VstSignInSignUpLandingEvent
    data object TmLoginClicked : VstSignInSignUpLandingEvent
    /**
     * Member info in the pair is nullable, so a success may carry no member details.
     */
    data class TmLoginSuccess(val data: Pair<String, TMMemberInfo?>) : VstSignInSignUpLandingEvent
    data object TmLoginCanceled : VstSignInSignUpLandingEvent
    class LinkOpenRequest(val url: String) : VstSignInSignUpLandingEvent
}
