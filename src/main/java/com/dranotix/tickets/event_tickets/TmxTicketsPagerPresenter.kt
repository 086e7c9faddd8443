package com.dranotix.tickets.event_tickets

import androidx.fragment.app.Fragment
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.orders.domain.resale.GetResaleWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.GetTransferFlowTypeUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.TransferFlowType
import com.dranotix.tickets.transfer.TmxTransferDialogView

/**
 * The action buttons of an event's tickets (ModuleSendSellButtons) on the event tickets tab: send opens the
 * market's transfer (the transfer dialog, or its web page), sell the event's resale page, both for the event's
 * first order as the orders screen does. The tab shows no experience or more-options button.
 */
internal class TmxTicketsPagerPresenter(
    private val fragment: Fragment,
    private val model: TmxTicketsPagerModel,
) : TmxTicketsPagerContract.Presenter {

    private val eventSource get() = model.eventInfo.mSource ?: EventSource.HOST

    private val order get() = model.getOrderDataList().firstOrNull()?.order

    fun handleTransfer() {
        val flow = TicketsSdkKoinContext.koin.get<GetTransferFlowTypeUseCase>()(
            model.eventId, eventSource, model.isGlobal, order?.encryptedId ?: order?.id, model.getUniqueId()
        )
        when (flow) {
            is TransferFlowType.Web -> fragment.startActivity(flow.intent)
            TransferFlowType.Native -> TmxTransferDialogView.getInstance(model.transferableTickets, model.eventInfo.bulkTransferEnabled)
                .show(fragment.childFragmentManager, null)
        }
    }

    override fun handleSell() {
        fragment.startActivity(
            TicketsSdkKoinContext.koin.get<GetResaleWebIntentUseCase>()(
                model.eventId, order?.id.orEmpty(), order?.encryptedId ?: order?.id, model.getUniqueId(), eventSource, model.isGlobal
            )
        )
    }

    override fun experienceBtnClick() = Unit

    override fun onMoreOptionsTapped() = Unit
}
