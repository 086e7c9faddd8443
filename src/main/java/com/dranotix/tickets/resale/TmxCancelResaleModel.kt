/*
 * Cancels a ticket's resale posting with an HTTP DELETE and reports progress to a listener.
 * deleteResale signals the start, builds the posting URL, attaches credentials for at most the one
 * backend matching the ticket's source, and queues the request. The queue answers through
 * onResponse or onError, which report success or failure; success also sends analytics. Set the
 * listener before calling deleteResale, because every callback goes through the nullable listener
 * and is dropped when it is null.
 */
package com.dranotix.tickets.resale

import android.content.Intent
import android.os.Bundle
import com.android.volley.Request
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.eventanalytic.UserAnalyticsActions
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.RequestTag
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener

internal class TmxCancelResaleModel(
    private val ticket: TmxEventTicketsResponseBody.EventTicket,
    private val userInfoManager: UserInfoManager,
    private val tokenManager: TokenManager
) :
    TmxNetworkRequestListener {
    private var listener: TmxCancelResaleListener? = null
    /**
     * The shared queue singleton is fetched on first use rather than at construction.
     */
    private val requestQueue: TmxNetworkRequestQueue by lazy {
        TmxNetworkRequestQueue.getInstance()
    }

    fun setListener(tmxCancelResaleListener: TmxCancelResaleListener) {
        listener = tmxCancelResaleListener
    }

    fun deleteResale() {
        listener?.onResaleDeleteStarted()
        val url: StringBuilder = StringBuilder()
        url.append(TmxGlobalConstants.TMX_BASE_URL)
            .append(TmxGlobalConstants.TMX_URL_CONFIG)
            .append("/postings/")
            .append(ticket.mPosting?.postingId ?: "")
        val request: TmxNetworkRequest =
            TmxNetworkRequest(
                Request.Method.DELETE,
                url.toString(),
                "",
                TmxNetworkResponseListener(this),
                TmxNetworkResponseErrorListener(this),
                makeBackendData(TMLoginApi.BackendName.HOST, ticket.source),
                makeBackendData(TMLoginApi.BackendName.ARCHTICS, ticket.source),
                makeBackendData(TMLoginApi.BackendName.MICROFLEX, ticket.source),
                makeBackendData(TMLoginApi.BackendName.SPORTXR, ticket.source),
                requestTag = RequestTag.CANCEL_RESELL
            )
        requestQueue.addNewRequest(request)
    }

    fun onResaleDismiss() {
        listener?.onResaleDismiss()
    }

    // Credentials are only attached for the backend the ticket's event comes from.
    private fun makeBackendData(
        backendName: TMLoginApi.BackendName,
        source: EventSource?
    ): TmxNetworkRequest.BackendData? {
        val memberInfo: UserInfoManager.MemberInfo? = userInfoManager.getMemberInfoFromStorage(backendName)
        val token: String = tokenManager.getAccessToken(backendName)

        // All three conditions must hold for credentials to be attached. A stored member with an
        // empty token still yields null.
        if (memberInfo != null &&
            (token.isNotEmpty()) && (source?.toBackendName() == backendName)
        ) {
            return TmxNetworkRequest.BackendData(memberInfo, token)
        }
        return null
    }

    /**
     * The status code and error text are ignored; the listener only learns that the delete failed.
     */
    override fun onError(statusCode: Int, error: String?) {
        listener?.onResaleDeleteFailed()
    }

    override fun onResponse(response: String?) {
        // Analytics are sent only when a listener is set, so a success with no listener records
        // nothing.
        listener?.let {
            it.onResaleDeleteSuccess(ticket.mPosting?.postingId)
            sendResaleCancelAnalyticsEvent()
        }
    }

    private fun sendResaleCancelAnalyticsEvent() {
        val analyticsIntentExtras = Intent()
        val eventInfoParams = Bundle()
        eventInfoParams.putString(
            UserAnalyticsActions.ActionData.CANCEL_RESALE_POSTING_ID.actionDataName,
            ticket.mPosting?.postingId
        )
        eventInfoParams.putString(UserAnalyticsActions.ActionData.EVENT_ID.actionDataName, ticket.mEventId)
        eventInfoParams.putString(UserAnalyticsActions.ActionData.EVENT_NAME.actionDataName, ticket.mEventName)
        eventInfoParams.putString(UserAnalyticsActions.ActionData.EVENT_IMAGE_URL.actionDataName, ticket.mEventImageLink)
        eventInfoParams.putString(UserAnalyticsActions.ActionData.EVENT_DATE.actionDataName, ticket.mEventDescription)
        eventInfoParams.putString(UserAnalyticsActions.ActionData.EVENT_ARTIST_ID.actionDataName, ticket.mArtistId)
        eventInfoParams.putString(UserAnalyticsActions.ActionData.EVENT_ARTIST_NAME.actionDataName, ticket.mArtistName)

        analyticsIntentExtras.putExtras(eventInfoParams)
        UserAnalyticsDelegate.handler.sendAnalyticsEvent(
            UserAnalyticsDelegate.AnalyticsData(
                UserAnalyticsActions.Action.ACTION_RESALECANCELLED.actionName,
                eventInfoParams
            )
        )

        // Proxy tracking needs a posting id, so it is skipped when the posting or its id is null,
        // even though the delegate event above was already sent.
        ticket.mPosting?.postingId?.let {
            TmxProxyAnalyticsApi.instance
                .trackPostingCancelled(ticket.mResaleListedCount, it)
        }
    }
}
