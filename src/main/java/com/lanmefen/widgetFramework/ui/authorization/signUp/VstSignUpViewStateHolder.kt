/*
 * Keeps the sign-up form's field values as Compose observable state, so each assignment from input
 * handlers recomposes the fields that read them; authScreenState is a plain var, so changing it
 * does not trigger recomposition on its own.
 */
package com.lanmefen.widgetFramework.ui.authorization.signUp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.models.dataModels.appConfig.WidgetAuthScreenState

class VstSignUpViewStateHolder(
    var authScreenState: WidgetAuthScreenState,
) : WidgetBaseStateHolder(false, WidgetFoundationManager.appConfiguration) {

    var consentTextState by mutableStateOf(AnnotatedString(""))
    var email by mutableStateOf("")
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var zipCode by mutableStateOf("")
    var password by mutableStateOf("")
    var rePassword by mutableStateOf("")
    /**
     * Starts false, so the agreement begins unticked for each new holder.
     */
    var agreePP_TC by mutableStateOf(false)
}
