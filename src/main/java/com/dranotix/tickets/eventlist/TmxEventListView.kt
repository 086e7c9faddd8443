package com.dranotix.tickets.eventlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.event_tickets.EventsScreenType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The member's upcoming or past events ([screenType]) as cards (TmxEventListAdapter: the hero card of the next
 * event, the others, or the empty page; an error card over them when loading failed): the state of the events
 * screen's [EventsViewModel], which [EventsFragment] loads. A tap on an event opens its tickets (EventTicketsView);
 * back from there the list loads again. TicketsSDKSingleton.jumpToOrderOrEvent finds it among the events
 * fragment's children and calls [refreshEventList].
 */
class TmxEventListView : Fragment() {

    /** What a tap on an event's card asks for; [isHeroCard] when it was the hero card's. */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: TmxEventListModel.EventInfo, isHeroCard: Boolean)
    }

    private var adapter: TmxEventListAdapter? = null

    val screenType: EventsScreenType
        get() = arguments?.getString(ARG_SCREEN_TYPE)?.let { EventsScreenType.valueOf(it) } ?: EventsScreenType.UPCOMING

    /** The events screen's view model, kept by the fragment that holds this list. */
    val viewModel: EventsViewModel by lazy {
        val factory = viewModelFactory { initializer { TicketsSdkKoinContext.koin.get<EventsViewModel>() } }
        ViewModelProvider(parentFragment ?: this, factory)[EventsViewModel::class.java]
    }

    private val eventTicketsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewLifecycleOwner.lifecycleScope.launch { EventTicketsActivityResultAction(this@TmxEventListView)(this) }
    }

    private val openEvent = object : OnListFragmentInteractionListener {
        override fun onListFragmentInteraction(item: TmxEventListModel.EventInfo, isHeroCard: Boolean) {
            eventTicketsLauncher.launch(
                Intent(requireContext(), EventTicketsView::class.java).putExtra(TmxConstants.Tickets.SELECTED_EVENT_KEY, item)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val events = TmxEventListAdapter(emptyList(), openEvent, ::refreshEventList, inflater.context)
        adapter = events
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = events
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    ErrorBannerStateFlow(viewModel.uiState).distinctUntilChanged().collect { banner ->
                        if (banner == null) adapter?.removeErrorCard()
                        else adapter?.addErrorCard(null, banner.lastUpdated, ::refreshEventList, null)
                    }
                }
                flow { viewModel.uiState.collect(ScreenEventsCollector(this, this@TmxEventListView)) }
                    .distinctUntilChanged().collect(::showEvents)
            }
        }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    /** Loads the events from the server again; the list shows them when they come. */
    fun refreshEventList() {
        viewModel(EventsViewModel.Intent.GetEventList)
    }

    /** Null: nothing loaded yet (or the lists were cleared after a failure), so the list stays as it is. */
    private fun showEvents(events: List<TmxEventListModel.EventInfo>?) {
        val list = adapter ?: return
        when {
            events == null -> Unit
            events.isEmpty() -> list.setNoEventsState(screenType)
            else -> list.swapList(events)
        }
    }

    companion object {
        private const val ARG_SCREEN_TYPE = "screen_type"

        fun newInstance(screenType: EventsScreenType): TmxEventListView =
            TmxEventListView().apply { arguments = Bundle().apply { putString(ARG_SCREEN_TYPE, screenType.name) } }
    }
}
