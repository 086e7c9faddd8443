/*
 * One-shot actions the login screen's fragment performs: open sign-up or forgot-password, show an
 * error alert, or close authentication.
 */
package com.lanmefen.widgetFramework.ui.authorization.login

sealed interface VstLoginEffect {
    data object OpenSignUpScreen : VstLoginEffect
    data object OpenForgotPasswordScreen : VstLoginEffect
    data class ShowErrorAlert(val traceId: String) : VstLoginEffect
    data object CloseAuthFlow : VstLoginEffect
}
