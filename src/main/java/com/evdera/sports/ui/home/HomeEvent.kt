/*
 * Lists the inputs the home screen handles, from refreshes and scrolling to menu and
 * multi-location actions. Because the interface is sealed, handlers can match each case
 * exhaustively.
 */
package com.evdera.sports.ui.home

import android.app.Activity

sealed interface HomeEvent {
    data object RefreshState : HomeEvent
    data class ScrollUpdate(val firstVisiblePosition: Int) : HomeEvent
    data object MoreMenuCloseButtonClick : HomeEvent
    data object MenuButtonClick : HomeEvent
    data object CloseMenuButton : HomeEvent
    data object PullToRefreshTriggered : HomeEvent
    data class MultiLocationChange(val locationId: String) : HomeEvent
    data object MultiLocationCancelClick : HomeEvent
    /**
     * Carries the Activity along with the chosen location id.
     */
    data class MultiLocationSaveClick(val activity: Activity, val selectedId: String) : HomeEvent
    data object MultiAppToggleClick : HomeEvent

}
