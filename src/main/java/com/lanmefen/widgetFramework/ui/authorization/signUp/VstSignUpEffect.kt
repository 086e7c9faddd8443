/*
 * One-shot actions the sign-up view model sends to its fragment; the two data classes carry an
 * email or a link.
 */
package com.lanmefen.widgetFramework.ui.authorization.signUp

sealed interface VstSignUpEffect {

    data object CloseAuthFlow : VstSignUpEffect

    data object TryOpenLinkingTicketsDialogAfterAuthorization : VstSignUpEffect

    data object ShowSuccessDialog : VstSignUpEffect

    data class EmailConfirmation(val email: String) : VstSignUpEffect

    data class OpenLink(val url: String) : VstSignUpEffect

}
