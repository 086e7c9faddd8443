package com.lanmefen.widgetFramework.ui.widgets.quickBug

import androidx.annotation.DrawableRes
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFramework.models.VzMenuItem

enum class QuickBugMode {
    Collapsed,
    Expanded
}

/**
 * The round button: its image from the menu, and the icon shown on its back while expanded.
 */
data class QuickBugButton(
    val frontImageUrl: String = "",
    @DrawableRes val backIconRes: Int = R.drawable.vst_ic_quickbug_back_new
)

data class QuickBugItem(
    val menuItem: VzMenuItem
)

/**
 * Empty by default: no image and no items, so nothing opens.
 */
data class QuickBugData(
    val mainButton: QuickBugButton = QuickBugButton(),
    val items: List<QuickBugItem> = listOf()
)
