/*
 * Fetches the events list from the TMX config endpoint. getEventList builds a GET request whose
 * responses pass through the Tmx listener wrappers to the caller's listener. It attaches
 * per-backend credentials from makeBackendData and a set of optional headers, then adds the
 * request to the shared queue tagged GET_ALL_EVENTS. Koin's @Factory creates a new repo for each
 * injection.
 */
package com.dranotix.tickets.eventlist

import com.android.volley.Request
import com.android.volley.Response
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.RequestTag
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import com.dranotix.tickets.newarchitecture.util.toHexString
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.LocaleHelper
import org.koin.core.annotation.Factory

@Factory
class TmxEventListRepoImpl(
    private val requestQueue: TmxNetworkRequestQueue,
    private val tokenManager: TokenManager,
    private val userInfoManager: UserInfoManager
) : TmxEventListRepo {

    override fun getEventList(tmxNetworkRequestListener: TmxNetworkRequestListener) {
        val url = "${TmxGlobalConstants.TMX_BASE_URL}${TmxGlobalConstants.TMX_URL_CONFIG}/events.json"
        val responseListener: Response.Listener<String> =
            TmxNetworkResponseListener(tmxNetworkRequestListener)
        val errorListener: Response.ErrorListener =
            TmxNetworkResponseErrorListener(tmxNetworkRequestListener)

        // Each backend slot is null unless that backend has both stored member info and a
        // non-empty access token. A user signed in only to HOST therefore sends only host data.
        val host = makeBackendData(TMLoginApi.BackendName.HOST)
        val affiliate = makeBackendData(TMLoginApi.BackendName.ARCHTICS)
        val gateway = makeBackendData(TMLoginApi.BackendName.MICROFLEX)
        val mfa = makeBackendData(TMLoginApi.BackendName.SPORTXR)

        // takeIf turns a header into null when its condition is false, and filterNotNull then
        // drops it. So Accept-Language en-US is sent only when the locale header is es-MX, and
        // Cache-Control only when the SDK asks to invalidate the cache.
        val headers = listOf(
            Pair("Accept-Language", "en-US").takeIf { LocaleHelper.getAcceptLanguageHeader().equals("es-MX", ignoreCase = true) },
            Pair("x-tmx-branding-color", TicketsSDKSingleton.getClientColors().primary.toHexString()),
            Pair("Cache-Control", "no-cache").takeIf {TicketsSDKSingleton.needInvalidateCache() },
            Pair("X-Tmx-Global-User-Id", UserInfoManager.getInstance().globalUserId)
        ).filterNotNull().toMap()

        val request: Request<String> = TmxNetworkRequest(
            Request.Method.GET,
            url,
            null,
            responseListener,
            errorListener,
            host,
            affiliate,
            gateway,
            mfa,
            headers,
            RequestTag.GET_ALL_EVENTS
        )


        requestQueue.addNewRequest(request)

    }

    /**
     * Both the stored member info and the token must be present, and an empty token string counts
     * as signed out for that backend.
     */
    private fun makeBackendData(backendName: TMLoginApi.BackendName): TmxNetworkRequest.BackendData? {
        val memberInfo: UserInfoManager.MemberInfo? = userInfoManager.getMemberInfoFromStorage(backendName)
        val token: String = tokenManager.getAccessToken(backendName)
        if (memberInfo != null && token.isNotEmpty()) return TmxNetworkRequest.BackendData(
            memberInfo,
            token
        ) else return null
    }
}
