/*
 * Actions passed to handleEvent: email edits replace the stored email, and reset clicks supply a
 * Context for validation message strings.
 */
package com.lanmefen.widgetFramework.ui.authorization.forgotPassword

import android.content.Context

import com.lanmefen.widgetFramework.models.sealed.VstInputType

sealed interface VstForgotPasswordEvent {
    class InputChanged(val inputType: VstInputType.Email) : VstForgotPasswordEvent
    class ResetPasswordClicked(val context: Context) : VstForgotPasswordEvent
}
