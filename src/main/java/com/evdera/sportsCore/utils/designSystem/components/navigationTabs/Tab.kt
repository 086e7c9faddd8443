/*
 * Holds one tab's label string resource and width, unspecified by default.
 */
package com.evdera.sportsCore.utils.designSystem.components.navigationTabs

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp

data class Tab(
    @StringRes val labelRes: Int,
    val width: Dp = Dp.Unspecified,
)
