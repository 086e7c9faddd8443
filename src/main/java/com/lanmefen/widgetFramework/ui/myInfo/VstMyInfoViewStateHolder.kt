/*
 * Holds the My Info form fields as Compose mutable state, each starting as an empty string.
 * Composables that read a field recompose whenever a new value is assigned to it.
 */
package com.lanmefen.widgetFramework.ui.myInfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class VstMyInfoViewStateHolder : WidgetBaseStateHolder(true, WidgetFoundationManager.appConfiguration) {

    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var email by mutableStateOf("")
    var zip by mutableStateOf("")
    var birthDate by mutableStateOf("")
}
