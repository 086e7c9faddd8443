/*
 * Fetches an event's transfers from the tickets server. The implementation reads the stored
 * Archtics member info and access token, builds a GET request to the event's transfers URL and
 * hands it to the shared request queue. Nothing is returned: success and failure both reach the
 * caller's single listener, wrapped by the response and error listener adapters.
 */
package com.dranotix.tickets.transfer

import com.android.volley.Request
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import com.dranotix.tickets.util.TransferUrlUtils

/** The transfers of an event, as the tickets server lists them (TmxTransferDetailsResponseBody's items). */
interface TmxTransferDetailsRepo {
    fun getTransferDetailsArchtics(eventId: String, listener: TmxNetworkRequestListener)
}

/** Asks the tickets server for an Archtics event's transfers with the member's Archtics session. */
class TmxTransferDetailsRepoImpl(
    private val userInfoManager: UserInfoManager,
    private val tokenManager: TokenManager
) : TmxTransferDetailsRepo {

    override fun getTransferDetailsArchtics(eventId: String, listener: TmxNetworkRequestListener) {
        val memberInfo = userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS)
        val token = tokenManager.getAccessToken(TMLoginApi.BackendName.ARCHTICS)
        // Backend data is attached only when both parts are present. Missing member info or an
        // empty token sends the request with null in that slot instead of throwing here.
        val archtics = if (memberInfo != null && token.isNotEmpty()) TmxNetworkRequest.BackendData(memberInfo, token) else null
        TmxNetworkRequestQueue.getInstance().addNewRequest(
            TmxNetworkRequest(
                Request.Method.GET,
                TransferUrlUtils.getEventTransfersUrl(eventId),
                null,
                TmxNetworkResponseListener(listener),
                TmxNetworkResponseErrorListener(listener),
                null,
                archtics,
                null,
                null
            )
        )
    }
}
