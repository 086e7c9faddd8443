package com.dranotix.tickets.eventlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.dranotix.tickets.di.TicketsSdkKoinContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The member's events, one row each (name, then date and venue), upcoming first: the state of the
 * events screen's [EventsViewModel]. TicketsSDKSingleton.jumpToOrderOrEvent finds it among the events
 * fragment's children and calls [refreshEventList].
 */
class TmxEventListView : Fragment() {

    private var list: LinearLayout? = null

    /** The events screen's view model, kept by the fragment that holds this list. */
    val viewModel: EventsViewModel by lazy {
        val factory = viewModelFactory { initializer { TicketsSdkKoinContext.koin.get<EventsViewModel>() } }
        ViewModelProvider(parentFragment ?: this, factory)[EventsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list = rows
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(OnViewCreatedEventsCollector(FlowCollector { (upcoming, past) ->
                    showEvents(listOfNotNull(upcoming as List<*>?, past as List<*>?).flatten().filterIsInstance<TmxEventListModel.EventInfo>())
                }))
            }
        }
        refreshEventList()
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    /** Loads the events from the server again; the list shows them when they come. */
    fun refreshEventList() {
        viewModel(EventsViewModel.Intent.GetEventList)
    }

    private fun showEvents(events: List<TmxEventListModel.EventInfo>) {
        val rows = list ?: return
        rows.removeAllViews()
        events.forEach { event ->
            rows.addView(TextView(rows.context).apply {
                text = listOfNotNull(event.mEventName, event.mEventDate?.mDisplayDateTime, event.mEventVenue)
                    .filter { it.isNotBlank() }
                    .joinToString("\n")
                setPadding(PADDING, PADDING, PADDING, PADDING)
            })
        }
    }

    private companion object {
        const val PADDING = 32
    }
}
