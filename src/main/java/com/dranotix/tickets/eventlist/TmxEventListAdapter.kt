/*
 * Feeds a RecyclerView with a mixed event list: a hero card, an "upcoming" header, event rows, an
 * error card and an empty-state placeholder. Every entry in eventInfoList is an EventListItemUI
 * that reports its own view type and binds itself, so the adapter only creates holders and keeps
 * the list in order. swapList, setNoEventsState, addErrorCard and removeErrorCard are the only
 * places that change the list. Each of them ends with notifyDataSetChanged, so every change
 * redraws the whole list. Event rows are either Compose views or an inflated XML layout, depending
 * on the redesign flag in ConfigManager.
 */
package com.dranotix.tickets.eventlist

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.dranotix.tickets.R
import com.dranotix.tickets.databinding.TicketsViewUpcomingTextBinding
import com.dranotix.tickets.event_tickets.EventsScreenType
import com.dranotix.tickets.eventlist.composables.ErrorCard
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.transfer.ErrorItemUI
import com.dranotix.tickets.transfer.EventItemUI
import com.dranotix.tickets.transfer.EventListItemUI
import com.dranotix.tickets.transfer.HeroItemUI
import com.dranotix.tickets.transfer.StatusLabelResource
import com.dranotix.tickets.transfer.TextViewItemUI
import com.dranotix.tickets.util.DateUtil
import com.dranotix.tickets.util.loadWithPicasso

/**
 * {@link RecyclerView.Adapter} that can display a {@link EventListItemUI}
 */
internal class TmxEventListAdapter(
    items: List<TmxEventListModel.EventInfo>,
    private val listener: TmxEventListView.OnListFragmentInteractionListener?,
    val retryButtonListener: () -> Unit,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The eventInfoList initializer below reads this, so it is first resolved while the adapter is
     * being constructed.
     */
    private val configManager: ConfigManager by lazy { ConfigManager.getInstance() }

    /**
     * View type ids returned by each item's viewType. EVENT_SECTION has no branch of its own in
     * onCreateViewHolder, so it falls through to the else branch there, as does any other unlisted
     * value.
     */
    companion object {
        const val EVENT_SECTION = 1
        const val HERO_CARD = 2
        const val UPCOMING_EVENTS = 3
        const val ERROR_CARD = 4
        const val NO_UPCOMING_EVENTS_SECTION = 5
        const val NO_PAST_EVENTS_SECTION = 6
    }

    /**
     * Built straight from the mapped constructor items. Unlike swapList, it adds no TextViewItemUI
     * header and keeps no error card.
     */
    private val eventInfoList: MutableList<EventListItemUI> =
        EventItemUI.mapToEventItemUI(
            items.toMutableList(),
            configManager
        )
            .toMutableList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every Compose-based holder gets a fresh ComposeView created on the parent's context. Its
        // content is only set later, when the item binds it.
        return when (viewType) {
            HERO_CARD -> {
                HeroViewHolder(
                    listener,
                    ComposeView(parent.context)
                )
            }
            UPCOMING_EVENTS -> {
                val binding = TicketsViewUpcomingTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TextViewHolder(binding)
            }
            ERROR_CARD -> {
                ErrorViewHolder(
                    ComposeView(parent.context)
                )
            }

            NO_UPCOMING_EVENTS_SECTION -> {
                NoEventsViewHolder(
                    ComposeView(parent.context),
                    EventsScreenType.UPCOMING
                )
            }

            NO_PAST_EVENTS_SECTION -> {
                NoEventsViewHolder(
                    ComposeView(parent.context),
                    EventsScreenType.PAST
                )
            }

            else -> {
                // The flag is read each time a holder is created, not once per adapter, so it
                // decides between the Compose row and the XML row at creation time.
                if (configManager.isEventsRedesignEnabled) {
                    EventViewHolder(
                        listener,
                        ComposeView(parent.context)
                    )

                } else {
                    // attachToRoot is false because RecyclerView attaches the row itself. Passing
                    // parent still lets the row's layout params come from the XML.
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.tickets_view_events_row, parent, false)
                    ViewHolder(view)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item, so it always matches the holder that bind will receive for
        // that position.
        return eventInfoList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item binds itself and is also passed as the data argument, together with
        // configManager, so it can cast the holder and pick the right bind call.
        eventInfoList[position].bind(holder, eventInfoList[position], configManager)
    }

    override fun getItemCount() = eventInfoList.size

    fun swapList(data: List<TmxEventListModel.EventInfo>) {
        // Rebuilds the list in four steps: carry over a leading error card, add the hero and
        // header, remove the old items, then append the new ones. For example, old list [Error,
        // Hero, Text, E1] with new data mapping to [Hero, E1, E2] becomes [Error, Hero, Text, E1,
        // E2]. If the mapping gives [Hero] alone, the header is skipped and the hero is added as
        // is.
        val heroViewAndEventInfoList =
            EventItemUI.mapToEventItemUI(
                data.toMutableList(),
                configManager
            )
        val eventListItems = mutableListOf<EventListItemUI>()

        // Check if there is an ErrorItemUI present at the beginning
        if (eventInfoList.isNotEmpty() && eventInfoList[0] is ErrorItemUI) {
            // The error card is copied before removeIf deletes it, so it survives the swap and
            // stays first among the new items.
            eventListItems.add(eventInfoList[0])
        }

        // Check if heroViewAndEventInfoList contains HeroItemUI and has at least one additional item
        if (heroViewAndEventInfoList.isNotEmpty() && heroViewAndEventInfoList[0] is HeroItemUI
            && heroViewAndEventInfoList.size > 1
        ) {
            // Add HeroItemUI to eventListItems
            val heroItemUI = heroViewAndEventInfoList[0]
            eventListItems.add(heroItemUI)

            // The "upcoming" header goes between the hero card and the rest of the events. It is
            // added only when at least one item follows the hero.
            eventListItems.add(TextViewItemUI())

            // Add the remaining items
            eventListItems.addAll(heroViewAndEventInfoList.subList(1, heroViewAndEventInfoList.size))
        } else {
            // If the conditions are not met, just add the items as is
            eventListItems.addAll(heroViewAndEventInfoList)
        }

        // Remove the existing hero, event, text, no-events and error items
        eventInfoList.removeIf { it is HeroItemUI || it is EventItemUI || it is TextViewItemUI
                || it is NoEventsItem || it is ErrorItemUI }

        // Add the newly constructed eventListItems to the eventInfoList
        eventInfoList.addAll(eventListItems)

        // Item types outside the removed set stay in place ahead of the appended items. The
        // full-list notification drops any item animations.
        notifyDataSetChanged()
    }

    fun setNoEventsState(screenType: EventsScreenType) {
        // The error card is removed here too, so the empty state always replaces any error card on
        // screen.
        eventInfoList.removeIf {
            it is HeroItemUI || it is EventItemUI || it is NoEventsItem || it is TextViewItemUI
                    || it is ErrorItemUI
        }

        // Exactly one placeholder remains, because any earlier NoEventsItem was removed just
        // above.
        eventInfoList.add(
            NoEventsItem(screenType)
        )

        notifyDataSetChanged()
    }

    fun addErrorCard(error: String?, lastUpdatedMillis: Long, onRetry: (() -> Unit)?, onLogout: (() -> Unit)?) {
        // Clearing first keeps at most one error card. removeErrorCard also sends a notification
        // of its own before the insert below sends another.
        removeErrorCard()
        // Index 0 puts the card at the top, which is also where swapList looks for it.
        eventInfoList.add(0, ErrorItemUI(error, lastUpdatedMillis, onRetry, onLogout))
        notifyDataSetChanged()
    }

    fun removeErrorCard() {
        eventInfoList.removeIf { it is ErrorItemUI }
        notifyDataSetChanged()
    }

    /**
     * Holds a row from the XML layout. It is inner so it can use the adapter's context and
     * listener.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup throws if the inflated layout lacks that id, so a missing view fails when
         * the holder is created rather than on bind.
         */
        private val eventDateTimeTextView: AppCompatTextView =
            view.findViewById(R.id.tickets_tv_event_date)!!
        private val eventNameTextView: AppCompatTextView =
            view.findViewById(R.id.tickets_tv_event_title)!!
        private val eventImageView: ImageView =
            view.findViewById(R.id.tickets_iv_event_image)!!
        private val healthCheckImageView: ImageView =
            view.findViewById(R.id.health_check)!!
        private val pastEventOverlayView: View =
            view.findViewById(R.id.tickets_past_event_overlay_main)!!
        private val statusLabelTextView: TextView =
            view.findViewById(R.id.tickets_status_label)!!
        private val eventContainerLayout: ConstraintLayout =
            view.findViewById(R.id.tickets_event_layout)!!

        init {
            // The delegate is set once per holder on the container layout, not on every bind.
            ViewCompat.setAccessibilityDelegate(
                eventContainerLayout,
                viewHolderAccessibilityDelegate(this)
            )
        }

        /**
         * Every visible field is set in both of its states on each call, so a recycled row keeps
         * nothing from the item it showed before.
         */
        fun bindItems(data: TmxEventListModel.EventInfo) {
            eventImageView.loadWithPicasso(
                data.mEventImageLink,
                R.drawable.tickets_placeholder_event_image
            )
            bindHealthCheckImageView(data)
            bindNameTextView(data)
            // Date formatting uses the adapter's context, not the row view's context.
            setDateAndVenue(context, data)
            enablePastEventOverlay(data.mIsPastEvent)
            handleStatus(data)

            // A disabled view does not run its click listener, so past events ignore taps even
            // though the listener is still attached.
            view.isEnabled = !data.mIsPastEvent
            view.setOnClickListener {
                listener?.onListFragmentInteraction(data, false)
            }
        }

        private fun bindHealthCheckImageView(data: TmxEventListModel.EventInfo) {
            // A null mHealthCheck or a null icon URL hides the badge.
            val imageUrl = data.mHealthCheck?.mLargeIcon

            if (imageUrl != null) {
                healthCheckImageView.visibility = View.VISIBLE
                // If loading fails, Picasso shows the bundled health_check drawable. fit() waits
                // until the view is measured, then scales the image to its bounds.
                Picasso.get()
                    .load(imageUrl)
                    .error(R.drawable.health_check)
                    .fit()
                    .into(healthCheckImageView)
            } else {
                healthCheckImageView.visibility = View.GONE
            }
        }

        private fun bindNameTextView(data: TmxEventListModel.EventInfo) {
            eventNameTextView.text = data.mEventName
            if (data.mStreamingEvent) {
                // Puts the live-stream icon at the end of the title. The else branch clears it for
                // rows that get recycled.
                eventNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.tickets_icon_live_stream,
                    0
                )
            } else {
                eventNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        private fun setDateAndVenue(context: Context, eventInfo: TmxEventListModel.EventInfo) {
            val formattedDate = DateUtil.getFormattedDate(context, eventInfo.mEventDate)
            // If we have a formatted date and venue, show both
            if (!formattedDate.isNullOrEmpty() && !eventInfo.mEventVenue.isNullOrEmpty()) {
                eventDateTimeTextView.apply {
                    visibility = View.VISIBLE
                    text = this.context.getString(
                        R.string.tickets_event_date_venue,
                        formattedDate,
                        eventInfo.mEventVenue
                    )
                }
            } else if (!formattedDate.isNullOrEmpty() && eventInfo.mEventVenue.isNullOrEmpty()) {
                // If we only have a formatted date, show date only
                eventDateTimeTextView.apply {
                    visibility = View.VISIBLE
                    text = formattedDate
                }
            } else if (formattedDate.isNullOrEmpty() && eventInfo.mEventVenue.isNullOrEmpty()) {
                eventDateTimeTextView.apply {
                    visibility = View.GONE
                }
            } else {
                // Without a formatted date, show venue only
                eventDateTimeTextView.apply {
                    visibility = View.VISIBLE
                    text = eventInfo.mEventVenue
                }
            }
        }

        private fun enablePastEventOverlay(shouldShow: Boolean) {
            pastEventOverlayView.visibility = if (shouldShow) View.VISIBLE else View.GONE
            // The overlay is disabled along with being hidden, so a hidden overlay is never left
            // enabled.
            pastEventOverlayView.isEnabled = shouldShow
        }

        private fun handleStatus(eventInfo: TmxEventListModel.EventInfo) {
            // A null result means the event has no status to show, so the label is hidden.
            val statusLabelResources = EventItemUI.getStatusLabelResources(eventInfo)
            if (statusLabelResources != null) {
                showStatusLabel(
                    statusLabelResources.textRes,
                    statusLabelResources.colorRes
                )
            } else {
                statusLabelTextView.visibility = View.GONE
            }
        }

        private fun showStatusLabel(textRes: Int, colorRes: Int) {
            statusLabelTextView.apply {
                visibility = View.VISIBLE
                setText(textRes)
                setBackgroundColor(ContextCompat.getColor(context, colorRes))
                // The order-status and orange backgrounds get a dedicated text colour. Every other
                // background gets white text.
                val textColorRes =
                    if (colorRes == R.color.tickets_order_status_background || colorRes == R.color.tickets_orange) {
                        R.color.tickets_third_party_order_status_text_color
                    } else {
                        android.R.color.white
                    }
                setTextColor(ContextCompat.getColor(context, textColorRes))
            }
        }
    }

    inner class TextViewHolder(private val binding: TicketsViewUpcomingTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Masks uiMode down to its night bits. White text is used only when night mode is
         * explicitly YES; any other value gives black. Nothing in this adapter calls it.
         */
        fun setTextColor() {
            val context = binding.root.context
            val textColorRes =
                if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    R.color.white
                } else {
                    R.color.black
                }
            binding.upcomingEvents.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
    }

    /**
     * Not an inner class, so it cannot reach the adapter. It gets the listener through its
     * constructor instead.
     */
    class HeroViewHolder(
        val listener: TmxEventListView.OnListFragmentInteractionListener?,
        val composeView: ComposeView
    ) : RecyclerView.ViewHolder(composeView) {

        fun bindHeroItems(data: TmxEventListModel.EventInfo) {
            // Compose UI for Hero Card
            composeView.setContent {
                heroItemsContent(data, composeView)
            }
        }
    }

    class EventViewHolder(
        val listener: TmxEventListView.OnListFragmentInteractionListener?,
        val composeView: ComposeView
    ) : RecyclerView.ViewHolder(composeView) {

        fun bindItems(data: TmxEventListModel.EventInfo) {
            // Compose UI for Event Item
            composeView.setContent {
                eventItemsContent(data, composeView)
            }
        }
    }

    /**
     * Inner so that the composable receives both the adapter and this holder, including
     * screenType.
     */
    inner class NoEventsViewHolder(composeView: ComposeView, val screenType: EventsScreenType) :
        RecyclerView.ViewHolder(composeView) {
        fun bindItems() {
            // MATCH_PARENT in both directions lets the placeholder fill the RecyclerView instead
            // of wrapping its content.
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
            )
            (itemView as ComposeView).setContent {
                noEventsItemsContent(this@TmxEventListAdapter, this@NoEventsViewHolder)
            }
        }
    }

    /**
     * The error text, the last-updated time and both callbacks pass straight to ErrorCard. Null
     * callbacks are passed through unchanged.
     */
    class ErrorViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        fun bindItems(error: String?, lastUpdatedMillis: Long, onRetry: (() -> Unit)?, onLogout: (() -> Unit)?) {
            composeView.setContent {
                ErrorCard(
                    error = error,
                    lastUpdatedMillis = lastUpdatedMillis,
                    onRetry = onRetry,
                    onLogout = onLogout
                )
            }
        }
    }


}
