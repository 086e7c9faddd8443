/*
 * Models the profile list's rows as a user section, a header or a menu item, each with a string
 * id.
 */
package com.lanmefen.widgetFramework.ui.profile

import androidx.annotation.StringRes
import com.lanmefen.widgetFramework.models.VzMenuItem

sealed class VstProfileRow(val id: String) {
    class UserSection(val name: String,@StringRes val buttonTextRes: Int): VstProfileRow("_user_section_")

    /**
     * The id is the header text, so headers with equal text share an id.
     */
    class Header(val text: String,val accessibilityId : String) : VstProfileRow(text)

    /**
     * The id comes from subMenuId, so rows for the same submenu share an id.
     */
    class MenuItem(val menuItem: VzMenuItem,val accessibilityId : String) : VstProfileRow(menuItem.subMenuId)
}
