/*
 * Gives the assign feature access to the host app: the signed-in member, an authenticated Retrofit
 * instance, ticket navigation, a localized learn-more link and date formatting. initialize must
 * run with the member before currentUser returns anything but an empty user. Each read of retrofit
 * builds a new OkHttp client whose interceptor adds auth headers from TokenManager and
 * UserInfoManager, and publishes the new instance to RetrofitObject.
 */
package com.dranotix.tickets.assign

import android.content.Context

import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.retrofit.EnvironmentInterceptor
import com.dranotix.tickets.network.retrofit.RetrofitObject
import com.dranotix.tickets.network.retrofit.SessionInterceptor
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.DateUtil
import com.dranotix.tickets.util.LocaleHelper

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.koin.core.annotation.Single

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Koin keeps one instance, so the member stored by initialize is shared by every caller.
 */
@Single
class PSDKBridgeImpl(
    private val context: Context,
    private val tokenManager: TokenManager,
    private val userInfoManager: UserInfoManager,
) : PSDKBridge {

    private var _memberInfo: TMMemberInfo? = null

    override fun initialize(member: TMMemberInfo) {
        _memberInfo = member
    }

    /**
     * Recomputed on each read; its phone is always null, so the phone branch of isRecipient cannot
     * match for this user.
     */
    override val currentUser: CurrentUser get() = _memberInfo.toCurrentUser()

    override val retrofit: Retrofit
        get() {
            // The header data is gathered inside the interceptor lambda, so each request reads the
            // tokens and emails current when it is sent, not when this client was built.
            val httpClient =
                OkHttpClient.Builder().addInterceptor(EnvironmentInterceptor(context = context))
                    .addInterceptor { chain ->
                        val data = SessionInterceptor.Data(
                            accessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.HOST),
                            archticsAccessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.ARCHTICS),
                            memberId = userInfoManager.memberId,
                            hostEmail = userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)?.email
                                ?: "",
                            archticsEmail = userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS)?.email
                                ?: ""
                        )

                        val originalRequest = chain.request()
                        val newRequestBuilder = originalRequest.newBuilder()

                        // Marker headers pick the scheme: isBoth sends both token sets, isArchtics
                        // only archtics ones, anything else only host ones.
                        if (originalRequest.header("isBoth") == "true") {
                            // Only this branch leaves out an empty archtics token; the isArchtics
                            // branch sends it even when empty.
                            if (data.archticsAccessToken.isNotEmpty()) newRequestBuilder.header(
                                "Access-Token-Archtics",
                                data.archticsAccessToken
                            )
                            newRequestBuilder.header("Member-Id", data.memberId)
                            newRequestBuilder.header("x-tmx-email-archtics", data.archticsEmail)
                            newRequestBuilder.header(
                                "Authorization", "Bearer ${data.archticsAccessToken}"
                            )

                            // header() replaces earlier values, so with isBoth the final
                            // Authorization carries the host token, not the archtics one set
                            // above.
                            newRequestBuilder.header("Access-Token-Host", data.accessToken)
                            newRequestBuilder.header("x-tmx-email-host", data.hostEmail)
                            newRequestBuilder.header("Authorization", "Bearer ${data.accessToken}")
                        } else if (originalRequest.header("isArchtics") == "true") {
                            newRequestBuilder.header("Access-Token-Archtics", data.archticsAccessToken)
                            newRequestBuilder.header("Member-Id", data.memberId)
                            newRequestBuilder.header("x-tmx-email-archtics", data.archticsEmail)
                            newRequestBuilder.header(
                                "Authorization", "Bearer ${data.archticsAccessToken}"
                            )

                        } else {
                            newRequestBuilder.header("Access-Token-Host", data.accessToken)
                            newRequestBuilder.header("x-tmx-email-host", data.hostEmail)
                            newRequestBuilder.header("Authorization", "Bearer ${data.accessToken}")
                        }

                        val newRequest = newRequestBuilder.build()
                        chain.proceed(newRequest)
                    }.callTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS).build()

            // Retrofit rejects a base URL whose path lacks a trailing slash, hence the added "/";
            // the result also overwrites RetrofitObject.retrofit on every read.
            return Retrofit.Builder()
                .baseUrl(TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_PREFIX_URL_CONFIG + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient).build().also { RetrofitObject.retrofit = it }
        }

    /**
     * Opens the tickets screen through the tickets SDK, treating the id as an event id.
     */
    override fun openTicketsScreenByEvent(eventId: String) {
        TicketsSDKSingleton.jumpToOrderOrEvent(
            context, eventId, TicketsSDKSingleton.EventIdType.event
        )
    }

    /**
     * Looks up the link by web locale key and falls back to the en-us entry; null when neither key
     * exists.
     */
    override fun getAssignFlowLearnMoreURL(): String? {
        val locale = LocaleHelper.getLocaleForWeb(context = context)
        val map = ConfigManager.getInstance().assignFlowLearnMoreURLs
        val hyperlink = map[locale]
        return hyperlink ?: map["en-us"]
    }

    /**
     * A null result from DateUtil becomes an empty string; the locale is built from LocaleHelper's
     * locale string.
     */
    override fun formatDateTimeToGivenPattern(pattern: String, datetime: String?): String {
        return DateUtil.formatDateTimeForDelayedTicket(
            pattern, datetime, Locale(LocaleHelper.getLocale(context))
        ).orEmpty()
    }

    companion object {
        /**
         * Applied alike to call, connect, read and write timeouts.
         */
        private const val NETWORK_TIMEOUT_SECONDS = 60L
    }
}

/**
 * The signed-in member as the assign screens see them: the host account's email, else the
 * archtics one; no member gives an empty user.
 */
fun TMMemberInfo?.toCurrentUser(): CurrentUser =
    CurrentUser(email = this?.hostMember?.email ?: this?.archticsMember?.email, phone = null)
