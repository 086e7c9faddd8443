/*
 * Lists the effects a profile screen can emit as cases of one sealed interface, so a `when` over
 * them can be exhaustive.
 */
package com.lanmefen.widgetFramework.ui.profile

import com.lanmefen.widgetFramework.models.VzMenuItem

sealed interface VstProfileEffect {
    data class TmLogout(val showAuthScreen: Boolean = false) : VstProfileEffect
    data object AskForLogout : VstProfileEffect
    data object  OpenAuthScreen : VstProfileEffect
    data class  HandleMenuItemAction(val menuItem : VzMenuItem) : VstProfileEffect
}
