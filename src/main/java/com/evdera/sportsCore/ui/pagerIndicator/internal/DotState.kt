/*
 * Lists the four display states a pager indicator dot can take.
 */
package com.evdera.sportsCore.ui.pagerIndicator.internal

internal enum class DotState {
    Normal,
    Selected,
    SmallEdge,
    Invisible
}
