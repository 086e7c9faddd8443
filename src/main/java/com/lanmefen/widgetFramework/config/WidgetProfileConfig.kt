/*
 * Process-wide singleton storing profile menu ids and a webview URL and title, set through init
 * and webview_init and read through properties.
 */
package com.lanmefen.widgetFramework.config

import com.lanmefen.widgetFramework.managers.WidgetFwkManager

object WidgetProfileConfig {
    /**
     * An empty list counts as unset, so init with an empty list also triggers the fallback.
     */
    private var _menuId: List<Int> = listOf()
    private var _wvUrl: String = ""
    private var _wvCustomTitle: String = ""

    fun init(menuIdArray: List<Int>) {
        _menuId = menuIdArray
    }

    // Falls back to the remote menu configuration when no ids were set
    val menuId: List<Int>
        get() {
            // Example: with no ids set and menuConfig null, this returns [0, 0, 0].
            if (_menuId.isEmpty()) {
                val profileMenuId = WidgetFwkManager.appConfiguration.menuConfig?.profile ?: 0
                val profilePrefMenuId = WidgetFwkManager.appConfiguration.menuConfig?.profilePreferences ?: 0
                val profileHelpMenuId = WidgetFwkManager.appConfiguration.menuConfig?.profileHelp ?: 0
                return listOf(profileMenuId, profilePrefMenuId, profileHelpMenuId)
            }
            return _menuId
        }

    /**
     * Both fields are overwritten on each call, so an omitted argument resets its value to an
     * empty string.
     */
    fun webview_init(url: String = "", customTitle: String = "") {
        _wvUrl = url
        _wvCustomTitle = customTitle
    }

    val webviewTitle: String
        get() = _wvCustomTitle

    val webviewUrl: String
        get() = _wvUrl
}
