/*
 * Selects the axis along which the indicator dots are laid out.
 */
package com.evdera.sportsCore.ui.pagerIndicator

enum class PagerIndicatorOrientation {
    Horizontal,
    Vertical
}
