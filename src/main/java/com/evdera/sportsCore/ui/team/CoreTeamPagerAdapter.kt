/*
 * Supplies the team pager's pages from a list of tab ids and creates each page through the
 * supplied loader. Item ids equal positions, which yields the "f0", "f1" tags the team fragment
 * looks up.
 */
package com.evdera.sportsCore.ui.team

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CoreTeamPagerAdapter(
    private val tabs: List<Int>,
    fragment: Fragment,
    private val loadFragmentForTabId: (Int) -> Fragment?
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        return loadFragmentForTabId(tabs[position])
            ?: throw Exception("CorePagerAdapter type not supported")
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
