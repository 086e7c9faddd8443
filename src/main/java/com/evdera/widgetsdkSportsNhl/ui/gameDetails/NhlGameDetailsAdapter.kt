/*
 * Supplies ViewPager2 pages in a fixed order: recap, play-by-play, box score and, only when
 * enabled, media.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreFragment
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.media.NhlMediaFragment
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.playByPlay.NhlPlayByPlayFragment
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.NhlRecapFragment

/**
 * Adapter for [NhlGameDetailsFragment]'s [ViewPager2].
 */
class NhlGameDetailsAdapter(fragment: Fragment, private val enableMediaTab: Boolean) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // With media disabled the count is 3, so position 3 is never requested.
        return if(enableMediaTab) 4 else 3
    }

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> NhlRecapFragment()
            1 -> NhlPlayByPlayFragment()
            2 -> NhlBoxScoreFragment()
            3 -> NhlMediaFragment()
            else -> throw Exception("NhlGameDetailsAdapter type not supported")
        }
    }

    override fun getItemId(position: Int): Long {
        // The position works as a stable id because each position always creates the same page
        // type.
        return position.toLong()
    }
}
