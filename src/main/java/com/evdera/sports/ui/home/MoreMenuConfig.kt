/*
 * Holds the more-menu's open flag and its list of menu ids as snapshot state, so composables that
 * read either value recompose when it is assigned.
 */
package com.evdera.sports.ui.home

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class MoreMenuConfig(menuIdsListInit: List<Int>) {
    private var isMoreMenuOpenState   by mutableStateOf(false)
    /**
     * Readers are notified only when the new list is unequal to the current one. Editing the same
     * list object in place does not notify them.
     */
    private var moreMenuIdsListState  by mutableStateOf(menuIdsListInit) // Initialize with initial value

    // Exposed getters/setters
    var isMoreMenuOpen: Boolean
        get() = isMoreMenuOpenState
        set(value) { isMoreMenuOpenState = value }

    var moreMenuIdsList: List<Int>
        get() = moreMenuIdsListState
        set(value) { moreMenuIdsListState = value }
}
