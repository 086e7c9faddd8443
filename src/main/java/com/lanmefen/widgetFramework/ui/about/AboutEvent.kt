package com.lanmefen.widgetFramework.ui.about

/**
 * User actions on the About screen, handled by VstAboutViewModel.handleEvent.
 */
sealed interface AboutEvent {
    data class CopyEmkitIdToClipboard(val value: String) : AboutEvent
}
