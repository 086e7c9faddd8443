/*
 * One-shot actions the about view model asks its fragment to perform.
 */
package com.lanmefen.widgetFramework.ui.about

sealed interface AboutEffect {
    data class CopyToClipboard(val data: String) : AboutEffect
}
