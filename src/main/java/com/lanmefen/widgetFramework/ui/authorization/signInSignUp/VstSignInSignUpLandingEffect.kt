/*
 * Sealed set of actions the sign-in/sign-up landing screen hands to its host, letting a when over
 * it be exhaustive.
 */
package com.lanmefen.widgetFramework.ui.authorization.signInSignUp

sealed interface VstSignInSignUpLandingEffect {
    data object LoginByTm : VstSignInSignUpLandingEffect
    data object OpenSinInScreen : VstSignInSignUpLandingEffect
    data object OpenSignUpScreen : VstSignInSignUpLandingEffect
    data object CloseAuthFlow : VstSignInSignUpLandingEffect
    data object TmLogout : VstSignInSignUpLandingEffect
    data object StopTracking : VstSignInSignUpLandingEffect
    /**
     * Plain class, so two instances with the same url are unequal.
     */
    class OpenLink(val url: String) : VstSignInSignUpLandingEffect
}
