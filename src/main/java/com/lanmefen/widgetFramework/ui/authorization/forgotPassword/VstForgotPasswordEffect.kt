/*
 * One-shot signal the view model emits after a successful reset request.
 */
package com.lanmefen.widgetFramework.ui.authorization.forgotPassword

sealed interface VstForgotPasswordEffect {
    data object SuccessInfo : VstForgotPasswordEffect
}
