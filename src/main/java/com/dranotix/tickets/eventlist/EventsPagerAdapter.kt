/*
 * Supplies the two pages of the events pager: page 0 shows upcoming events and page 1 shows past
 * events, each as a TmxEventListView.
 */
package com.dranotix.tickets.eventlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dranotix.tickets.event_tickets.EventsScreenType

class EventsPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TmxEventListView.newInstance(EventsScreenType.UPCOMING)
            1 -> TmxEventListView.newInstance(EventsScreenType.PAST)
            else ->  EventsFragment()
        }
    }

    override fun getItemCount(): Int {
        // Only positions 0 and 1 are requested, matching the first two branches of createFragment.
        return 2
    }
}
