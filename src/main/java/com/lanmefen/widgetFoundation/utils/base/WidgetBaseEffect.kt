/*
 * Sealed set of one-off UI effects, so a when expression over WidgetBaseEffect used as a value
 * must cover every case. Effects without fields are data objects, while the rest carry what the
 * handler needs, such as a message, URL or menu item.
 */
package com.lanmefen.widgetFoundation.utils.base

import androidx.fragment.app.FragmentActivity

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

sealed interface WidgetBaseEffect {
    data object GoBack : WidgetBaseEffect
    class ShowInfo(val title: String, val message: String) : WidgetBaseEffect
    class ShowError(val message: String) : WidgetBaseEffect
    class ShowErrorWithTraceId(val message: String, val traceId: String) : WidgetBaseEffect
    /**
     * Callers may omit sponsorLogo and appConfiguration, which then default to an empty string and
     * null.
     */
    class OpenBrowser(val url: String, val sponsorLogo :String ="", val appConfiguration: AppConfiguration? = null) : WidgetBaseEffect
    class HandleMenuItemAction(val menuItem: MenuItem) : WidgetBaseEffect
    data object NotImplemented : WidgetBaseEffect
    data object OpenNoInternetDialog : WidgetBaseEffect
    data class SponsorClicked(val menuNavBar: Int, val appConfiguration: AppConfiguration? = null) : WidgetBaseEffect

    // Use only when WidgetEffect is not available.
    class DelegateWork(val work: (activity: FragmentActivity) -> Unit) : WidgetBaseEffect
}
