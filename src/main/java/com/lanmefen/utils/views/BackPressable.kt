package com.lanmefen.utils.views

/** A view that handles the back key itself: onBackPress returns true when it consumed it. */
interface BackPressable {
    fun onBackPress(): Boolean
}
