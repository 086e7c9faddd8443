package com.dranotix.tickets.transfer

import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.login.ConfigManager

/**
 * One row of the events list (TmxEventListAdapter): its view type picks the holder that the adapter
 * creates, and it binds itself to that holder.
 */
interface EventListItemUI {
    val viewType: Int

    fun bind(viewHolder: RecyclerView.ViewHolder, item: EventListItemUI, configManager: ConfigManager?)
}
