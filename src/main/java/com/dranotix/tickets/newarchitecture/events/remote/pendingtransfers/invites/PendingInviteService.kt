/*
 * Fetches and accepts member transfer invites. Listing goes through the Ktor HttpClient. Invite
 * details and acceptance use TransferInAppNetworkRequest objects on TmxNetworkRequestQueue,
 * bridged to coroutines so that each request's success or error callback resumes the caller. For
 * those two calls, the event source decides which of four backends gets alternate login data,
 * built from stored member info and an access token. The other slots stay null.
 */
package com.dranotix.tickets.newarchitecture.events.remote.pendingtransfers.invites

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dranotix.tickets.TmxGlobalConstants.TMX_BASE_URL
import com.dranotix.tickets.TmxGlobalConstants.TMX_URL_CONFIG
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.AcceptInviteResponse
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.ApiPendingInvite
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.ApiPendingInviteDetails
import com.dranotix.tickets.newarchitecture.events.data.pendingtransfers.invites.PendingInviteRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.annotation.Factory

@Factory
class PendingInviteService(
    private val requestQueue: TmxNetworkRequestQueue,
    private val userInfoManager: UserInfoManager,
    private val tokenManager: TokenManager,
    private val client: HttpClient,
) : PendingInviteRemoteDataSource {
    /**
     * The response body becomes a list of ApiPendingInvite through whatever converter the
     * HttpClient has installed. The URL here has no TMX_BASE_URL prefix, unlike the two calls
     * below.
     */
    override suspend fun fetchPendingInvites(): List<ApiPendingInvite> =
        client.get("$TMX_URL_CONFIG/member/invites.json").body()

    /**
     * Note the argument order: eventId comes before inviteId, but the URL puts the invite first.
     * For inviteId "i1" and eventId "e9", the path ends "/member/invites/i1/events/e9.json".
     */
    override suspend fun fetchPendingInviteDetails(
        eventId: String,
        inviteId: String,
        source: EventSource
    ): ApiPendingInviteDetails = suspendCancellableCoroutine { continuation ->
        val url = TMX_BASE_URL + TMX_URL_CONFIG + "/member/invites/" + inviteId + "/events/" + eventId + ".json"
        // At most one of the four values is built, for the backend matching source. HOST gives
        // host data and three nulls. THIRD_PARTY, THIRD_PARTY_PRIMARY and THIRD_PARTY_AGENT give
        // four nulls. makeBackendData can still return null for the matching backend.
        val alternateHostBackendData =
            if (source == EventSource.HOST) {
                makeBackendData(TMLoginApi.BackendName.HOST)
            } else {
                null
            }

        val alternateArchticsBackendData =
            if (source == EventSource.ARCHTICS) {
                makeBackendData(TMLoginApi.BackendName.ARCHTICS)
            } else {
                null
            }

        val alternateMicroflexBackendData =
            if (source == EventSource.MICROFLEX) {
                makeBackendData(TMLoginApi.BackendName.MICROFLEX)
            } else {
                null
            }

        val alternateSportXRBackendData =
            if (source == EventSource.SPORTXR) {
                makeBackendData(TMLoginApi.BackendName.SPORTXR)
            } else {
                null
            }

        val request = TransferInAppNetworkRequest(
            Request.Method.GET,
            url,
            { response ->
                val details = Gson().fromJson(response, ApiPendingInviteDetails::class.java)
                // A new Gson instance parses the raw response string straight into
                // ApiPendingInviteDetails.
                continuation.resume(details)
            },
            { volleyError ->
                continuation.resumeWithException(volleyError)
            },
            null,
            alternateHostBackendData = alternateHostBackendData,
            alternateArchticsBackendData = alternateArchticsBackendData,
            alternateMicroflexBackendData = alternateMicroflexBackendData,
            alternateSportXRBackendData = alternateSportXRBackendData
        )
        // The hook is registered before queuing, so cancelling the coroutine also cancels the
        // queued request.
        continuation.invokeOnCancellation {
            request.cancel()
        }
        requestQueue.addNewRequest(request)
    }

    /**
     * This uses suspendCoroutine, not the cancellable form, and attaches no cancellation hook. The
     * caller stays suspended until one of the request callbacks fires.
     */
    override suspend fun acceptPendingInvite(
        inviteId: String,
        eventId: String,
        orderId: String,
        source: EventSource
    ): AcceptInviteResponse = suspendCoroutine { continuation ->
        val url = TMX_BASE_URL + TMX_URL_CONFIG + "/member/invites/" + inviteId + ".json"
        // For HOST the PATCH body is {"status":"accepted","event_id":…,"order_id":…}. Every other
        // source sends only the status, so orderId is then unused.
        val body = JsonObject().apply {
            addProperty("status", "accepted")
            if (source == EventSource.HOST) {
                addProperty("event_id", eventId)
                addProperty("order_id", orderId)
            }
        }

         // The backend selection is the same as in fetchPendingInviteDetails: only the slot
         // matching source can be non-null.
         val alternateHostBackendData =
            if (source == EventSource.HOST) {
                makeBackendData(TMLoginApi.BackendName.HOST)
            } else {
                null
            }

        val alternateArchticsBackendData =
            if (source == EventSource.ARCHTICS) {
                makeBackendData(TMLoginApi.BackendName.ARCHTICS)
            } else {
                null
            }

        val alternateMicroflexBackendData =
            if (source == EventSource.MICROFLEX) {
                makeBackendData(TMLoginApi.BackendName.MICROFLEX)
            } else {
                null
            }

        val alternateSportXRBackendData =
            if (source == EventSource.SPORTXR) {
                makeBackendData(TMLoginApi.BackendName.SPORTXR)
            } else {
                null
            }

        val request = TransferInAppNetworkRequest(
            Request.Method.PATCH,
            url,
            { response: String ->
                when (source) {
                    EventSource.HOST -> {
                        // For HOST, a null or empty body resolves to AcceptInviteResponse("", 0L)
                        // and is not treated as an error.
                        if (response.isNullOrEmpty()) {
                            continuation.resume(AcceptInviteResponse("", 0L))
                        } else {
                            // If fromJson returns null, the caller gets an IllegalStateException
                            // instead of a response.
                            AcceptInviteResponse.fromJson(response)?.let { continuation.resume(it) }
                                ?: continuation.resumeWithException(
                                    IllegalStateException("Unable to parse accept invite response")
                                )
                        }
                    }

                    // For the remaining sources the body is ignored and the result is always
                    // AcceptInviteResponse("", 0L).
                    EventSource.ARCHTICS -> continuation.resume(AcceptInviteResponse("", 0L))

                    EventSource.MICROFLEX, EventSource.SPORTXR -> continuation.resume(AcceptInviteResponse("", 0L))

                    EventSource.THIRD_PARTY,
                    EventSource.THIRD_PARTY_PRIMARY,
                    EventSource.THIRD_PARTY_AGENT -> continuation.resume(AcceptInviteResponse("", 0L))
                }
            },
            { volleyError ->
                continuation.resumeWithException(volleyError)
            },
            Gson().toJson(body),
            alternateHostBackendData = alternateHostBackendData,
            alternateArchticsBackendData = alternateArchticsBackendData,
            alternateMicroflexBackendData = alternateMicroflexBackendData,
            alternateSportXRBackendData = alternateSportXRBackendData
        )
        // No cancellation hook is attached here, so the queued request runs even if the caller is
        // cancelled.
        requestQueue.addNewRequest(request)
    }

    /**
     * Returns null when storage has no member info for the backend or its access token is empty.
     * The request then gets null for that slot.
     */
    private fun makeBackendData(backendName: TMLoginApi.BackendName): TmxNetworkRequest.BackendData? {
        val userInfo = userInfoManager.getMemberInfoFromStorage(backendName)
        val token = tokenManager.getAccessToken(backendName)
        return if (userInfo != null && token.isNotEmpty()) {
            TmxNetworkRequest.BackendData(userInfo, token)
        } else {
            null
        }
    }
}
