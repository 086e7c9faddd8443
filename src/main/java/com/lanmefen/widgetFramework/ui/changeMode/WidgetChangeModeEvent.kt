/*
 * Events the change-mode screen sends to the ViewModel's handleEvent.
 */
package com.lanmefen.widgetFramework.ui.changeMode

sealed interface WidgetChangeModeEvent {
    data class OnSelectMode(val selectionId: String) : WidgetChangeModeEvent
    data object OnSaveClicked : WidgetChangeModeEvent
}
