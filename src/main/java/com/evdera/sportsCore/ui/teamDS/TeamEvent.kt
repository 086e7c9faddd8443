/*
 * User actions the team view model handles; currently only a tab change carrying the new index.
 */
package com.evdera.sportsCore.ui.teamDS

sealed interface TeamEvent {
    class OnTabChanged(val index: Int) : TeamEvent
}
