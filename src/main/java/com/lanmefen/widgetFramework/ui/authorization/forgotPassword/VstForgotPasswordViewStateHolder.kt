/*
 * Screen state for the forgot-password form: the auth screen config used for styling and the
 * current email, on top of the base holder's shared state.
 */
package com.lanmefen.widgetFramework.ui.authorization.forgotPassword

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.models.dataModels.appConfig.WidgetAuthScreenState

class VstForgotPasswordViewStateHolder(authScreenState: WidgetAuthScreenState) :
    WidgetBaseStateHolder(false, WidgetFoundationManager.appConfiguration) {

    var authScreenState: WidgetAuthScreenState = authScreenState

    /**
     * Compose snapshot state, so composables reading email recompose when handleInput replaces it.
     */
    var email by mutableStateOf("")

}
