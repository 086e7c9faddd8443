/*
 * A Volley string request that sends a UTF-8 JSON body and builds its headers at send time. Fixed
 * client headers come first, then one group for each backend whose BackendData was given, then the
 * caller's headers. A backend passed as null adds none of its headers. The request tag, when
 * given, lets TmxNetworkRequestQueue.cancelAll drop the request.
 */
package com.dranotix.tickets.network

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.login.config.TmxLoginConfigManager
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.DeviceIdUtils
import com.dranotix.tickets.util.LocaleHelper

/**
 * A request to the tickets servers (Volley) carrying the session of each backend the member is
 * signed in to, as the newer HTTP client does (see CoreNetworkModule).
 */
open class TmxNetworkRequest(
    method: Int,
    url: String,
    private val requestBody: String?,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
    private val alternateHostBackendData: BackendData?,
    private val alternateArchticsBackendData: BackendData?,
    private val alternateMicroflexBackendData: BackendData?,
    private val alternateSportXRBackendData: BackendData?,
    private val headers: Map<String, String> = emptyMap(),
    requestTag: RequestTag? = null
) : StringRequest(method, url, listener, errorListener) {

    data class BackendData(
        val memberInfo: UserInfoManager.MemberInfo,
        val accessToken: String
    )

    init {
        tag = requestTag
    }

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    /**
     * A null requestBody sends no body at all.
     */
    override fun getBody(): ByteArray? = requestBody?.toByteArray(Charsets.UTF_8)

    /**
     * The headers are rebuilt on every call, reading the Context, the consumer API key and the
     * device id from Koin at that moment.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val context = TicketsSdkKoinContext.koin.get<android.content.Context>()
        val result = mutableMapOf(
            "Accept" to "application/vnd.amgr.v1.2+json",
            "Accept-Language" to LocaleHelper.getAcceptLanguageHeader(),
            "X-Tmx-Client-SDK" to "Android v${CommonUtils.getPsdkVersionString()}",
            "X-API-Key" to TicketsSdkKoinContext.koin.get<TmxLoginConfigManager>().consumerApiKey,
            "X-Tmx-Device-Id" to DeviceIdUtils.getUniqueUserId(context)
        )
        alternateHostBackendData?.let {
            result["Session-Id-Host"] = TmxGlobalConstants.SESSION_ID_HOST_VALUE
            result["Access-Token-Host"] = it.accessToken
            // The host token also goes into Authorization as a Bearer token. Without host data no
            // Authorization header is set unless the caller's headers add one.
            result["Authorization"] = "Bearer ${it.accessToken}"
            result["x-tmx-email-host"] = it.memberInfo.email
        }
        alternateArchticsBackendData?.let {
            result["Member-Id"] = it.memberInfo.id
            result["Access-Token-Archtics"] = it.accessToken
        }
        alternateMicroflexBackendData?.let {
            result["x-tmx-service"] = "MICROFLEX"
            // The Microflex member id fills both x-microflex-member-id and Session-Id-Mfx.
            result["x-microflex-member-id"] = it.memberInfo.id
            result["Session-Id-Mfx"] = it.memberInfo.id
            result["Access-Token-Mfx"] = it.accessToken
        }
        alternateSportXRBackendData?.let {
            result["access-token-sportxr"] = it.accessToken
        }
        // The caller's headers go in last, so any with the same name replace the ones built above,
        // e.g. a custom Accept.
        result.putAll(headers)
        return result
    }
}
