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
import com.dranotix.tickets.event_tickets.EventsScreenType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The member's upcoming or past events ([screenType]), one row each (name, then date and venue): the
 * state of the events screen's [EventsViewModel], which [EventsFragment] loads. TicketsSDKSingleton.jumpToOrderOrEvent
 * finds it among the events fragment's children and calls [refreshEventList].
 */
class TmxEventListView : Fragment() {

    private var list: LinearLayout? = null

    val screenType: EventsScreenType
        get() = arguments?.getString(ARG_SCREEN_TYPE)?.let { EventsScreenType.valueOf(it) } ?: EventsScreenType.UPCOMING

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
                viewModel.uiState.collect(OnViewCreatedMapState1Collector(FlowCollector { showEvents(it.orEmpty()) }, this@TmxEventListView))
            }
        }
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

    companion object {
        private const val PADDING = 32
        private const val ARG_SCREEN_TYPE = "screen_type"

        fun newInstance(screenType: EventsScreenType): TmxEventListView =
            TmxEventListView().apply { arguments = Bundle().apply { putString(ARG_SCREEN_TYPE, screenType.name) } }
    }
}
