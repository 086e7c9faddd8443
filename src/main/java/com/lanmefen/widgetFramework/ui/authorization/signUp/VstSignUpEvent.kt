/*
 * User and lifecycle inputs sent to the sign-up view model through handleEvent; the fragment sends
 * the view creation, email confirmation and success-dialog continue events.
 */
package com.lanmefen.widgetFramework.ui.authorization.signUp

import android.content.Context

import com.lanmefen.widgetFramework.models.sealed.VstInputType

sealed interface VstSignUpEvent {

    class OpenWebLink(val url: String) : VstSignUpEvent

    class InputChanged(val inputType: VstInputType) : VstSignUpEvent

    class OnCreateAccountClicked(val context: Context) : VstSignUpEvent

    data object OnContinueSucessDialogClicked : VstSignUpEvent

    data object EmailConfirmed : VstSignUpEvent

    data class OnCreateViewCalled(val context: Context) : VstSignUpEvent

}
