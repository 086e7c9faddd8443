package com.evdera.sportsCore.ui.team

// FragmentStateAdapter might destroy/recreate items, so ensure item data lives in parent viewModel
interface CoreTeamPagerFragment {
    /**
     * Called only if the page already exists when it is selected, and called again each time the
     * host restarts.
     */
    fun onSelected()
}
