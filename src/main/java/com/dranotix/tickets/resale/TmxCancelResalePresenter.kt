/*
 * Creates a cancel-resale model for one ticket and forwards listener registration, deletion and
 * dismissal to it unchanged. Set the listener before calling deleteResale, or the callbacks are
 * lost.
 */
package com.dranotix.tickets.resale

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager

internal class TmxCancelResalePresenter(
    ticket: TmxEventTicketsResponseBody.EventTicket, userInfoManager: UserInfoManager,
    tokenManager: TokenManager
) {
    private val mModel: TmxCancelResaleModel = TmxCancelResaleModel(
        ticket, userInfoManager, tokenManager
    )

    fun setListener(listener: TmxCancelResaleListener) {
        mModel.setListener(listener)
    }

    fun deleteResale() {
        mModel.deleteResale()
    }

    fun onResaleDismiss() {
        mModel.onResaleDismiss()
    }
}
