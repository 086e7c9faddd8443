package com.dranotix.tickets.transfer

import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.eventlist.TmxEventListAdapter
import com.dranotix.tickets.login.ConfigManager

/** The error card at the top of the events list: the error, when the events last loaded, retry and sign out. */
class ErrorItemUI(
    val error: String?,
    val lastUpdatedMillis: Long,
    val onRetry: (() -> Unit)?,
    val onLogout: (() -> Unit)?
) : EventListItemUI {

    override val viewType: Int = TmxEventListAdapter.ERROR_CARD

    override fun bind(viewHolder: RecyclerView.ViewHolder, item: EventListItemUI, configManager: ConfigManager?) {
        (viewHolder as TmxEventListAdapter.ErrorViewHolder).bindItems(error, lastUpdatedMillis, onRetry, onLogout)
    }
}
