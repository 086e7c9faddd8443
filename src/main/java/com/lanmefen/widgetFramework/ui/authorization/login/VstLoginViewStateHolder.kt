/*
 * Holds login screen state: email and password are Compose mutable state, so composables reading
 * them recompose when they change, and both start empty; the auth screen config sits beside them.
 */
package com.lanmefen.widgetFramework.ui.authorization.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.models.dataModels.appConfig.WidgetAuthScreenState

class VstLoginViewStateHolder(
    var authScreenState: WidgetAuthScreenState
) : WidgetBaseStateHolder(false, appConfiguration = WidgetFoundationManager.appConfiguration) {
    var email: String by mutableStateOf("")
    var password: String by mutableStateOf("")
}
