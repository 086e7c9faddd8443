/*
 * Describes one custom tab by the string resource for its label and an optional accessibility id.
 */
package com.lanmefen.widgetFoundation.ui.widgets.customTabs

import androidx.annotation.StringRes

data class CustomTabItem(
    @StringRes val nameStringRes: Int,
    val accessibilityId: String = ""
)
