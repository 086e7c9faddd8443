/*
 * User actions on the login screen. InputChanged carries the edited input and SingInClicked
 * carries the Context needed to sign in.
 */
package com.lanmefen.widgetFramework.ui.authorization.login

import android.content.Context
import com.lanmefen.widgetFramework.models.sealed.VstInputType

sealed interface VstLoginEvent {
    data object CreateAccountClicked : VstLoginEvent
    data object ForgotPasswordClicked : VstLoginEvent
    class InputChanged(val inputType: VstInputType) : VstLoginEvent
    class SingInClicked(val context: Context) : VstLoginEvent
}
