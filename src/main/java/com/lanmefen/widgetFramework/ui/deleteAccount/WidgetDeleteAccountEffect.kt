/*
 * One-shot effects sent to the UI: log out, or close the dialog and optionally request
 * authentication.
 */
package com.lanmefen.widgetFramework.ui.deleteAccount

sealed interface WidgetDeleteAccountEffect {
    data class TmLogout(val showAuthScreen: Boolean = false) : WidgetDeleteAccountEffect
    data class CloseDialog(val requestOpenAuthScreen: Boolean = false) : WidgetDeleteAccountEffect
}
