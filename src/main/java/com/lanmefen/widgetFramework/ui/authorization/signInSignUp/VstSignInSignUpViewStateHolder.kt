/*
 * State holder on the shared base, given false and the app-wide configuration; both login flags
 * are fixed at construction.
 */
package com.lanmefen.widgetFramework.ui.authorization.signInSignUp

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class VstSignInSignUpViewStateHolder(val useTmLogin: Boolean, val useIs7Login: Boolean) : WidgetBaseStateHolder(
    false, WidgetFoundationManager.appConfiguration
)
