package com.dranotix.tickets.transfer

import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.eventlist.TmxEventListAdapter
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager

/** The hero card at the top of the events list: the next event within ten days (EventItemUI.mapToEventItemUI). */
class HeroItemUI(val eventInfo: TmxEventListModel.EventInfo) : EventListItemUI {

    override val viewType: Int = TmxEventListAdapter.HERO_CARD

    override fun bind(viewHolder: RecyclerView.ViewHolder, item: EventListItemUI, configManager: ConfigManager?) {
        (viewHolder as TmxEventListAdapter.HeroViewHolder).bindHeroItems((item as HeroItemUI).eventInfo)
    }
}
