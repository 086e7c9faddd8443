package com.dranotix.tickets.eventlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.EventsManager
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.util.Log
import kotlinx.coroutines.launch

/**
 * The member's events, one row each (name, then date and venue). TicketsSDKSingleton.jumpToOrderOrEvent
 * finds it among the events fragment's children and calls [refreshEventList].
 */
class TmxEventListView : Fragment() {

    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list = rows
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshEventList()
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    /** Loads the events from the server again and shows them. */
    fun refreshEventList() {
        val eventsManager: EventsManager = TicketsSdkKoinContext.koin.get()
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            eventsManager.getEvents()
                .onSuccess { events -> showEvents(events) }
                .onFailure { Log.e(TAG, "Event list failed to load", it) }
        }
    }

    private fun showEvents(events: List<TmxEventListResponseBody.TmEvent>) {
        val rows = list ?: return
        rows.removeAllViews()
        events.forEach { event ->
            rows.addView(TextView(rows.context).apply {
                text = listOfNotNull(event.mName, event.mEventDate?.mDisplayDateTime, event.mVenue?.venueName)
                    .filter { it.isNotBlank() }
                    .joinToString("\n")
                setPadding(PADDING, PADDING, PADDING, PADDING)
            })
        }
    }

    private companion object {
        const val TAG = "TmxEventListView"
        const val PADDING = 32
    }
}
