package com.dranotix.tickets.eventlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.R

/**
 * The events screen the SDK hands to the host (TicketsSDKSingleton.getEventsFragment): it holds the
 * events screen ([EventsFragment]) as a child fragment, for the signed-in member or the member it was made for.
 */
class EventsContainerFragment : Fragment() {

    // Kept in the arguments, so the member the screen was made for outlives the fragment's recreation.
    val memberInfo: TMMemberInfo?
        get() = arguments?.let { BundleCompat.getSerializable(it, ARG_MEMBER_INFO, TMMemberInfo::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.tickets_events_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(view.id, EventsFragment()).commit()
        }
    }

    companion object {
        private const val ARG_MEMBER_INFO = "member_info"

        fun newInstance(memberInfo: TMMemberInfo? = null): EventsContainerFragment =
            EventsContainerFragment().apply { arguments = bundleOf(ARG_MEMBER_INFO to memberInfo) }
    }
}
