package com.dranotix.tickets.event_tickets

/** The tickets pager of an event: what its action buttons (ModuleSendSellButtons) ask of its presenter. */
interface TmxTicketsPagerContract {

    interface Presenter {
        fun handleSell()
        fun experienceBtnClick()
        fun onMoreOptionsTapped()
    }
}
