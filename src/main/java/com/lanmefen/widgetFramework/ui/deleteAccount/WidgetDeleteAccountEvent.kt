/*
 * User actions on the delete-account dialogs: confirm or cancel deletion, or dismiss the result
 * information.
 */
package com.lanmefen.widgetFramework.ui.deleteAccount

sealed interface WidgetDeleteAccountEvent {
    data class InfoDialogDismiss(val showAuthScreen: Boolean = false) : WidgetDeleteAccountEvent
    data object OnDeleteRequestConfirmed : WidgetDeleteAccountEvent
    data object OnDeleteRequestDismiss : WidgetDeleteAccountEvent
}
