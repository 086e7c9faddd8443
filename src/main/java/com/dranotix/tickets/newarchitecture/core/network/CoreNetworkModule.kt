/*
 * Builds the Ktor HTTP client the app resolves through Koin, on top of an Android engine that is
 * also provided here. Static settings are fixed once when the client is built: JSON handling,
 * retries on server errors, error mapping, the base URL and fixed headers. Per-user headers are
 * added later in an HttpSend interceptor. It reads stored member info and access tokens for every
 * backend each time a request is sent, so login changes take effect without rebuilding the client.
 * Every failure that reaches the response validator comes out as a NetworkException.
 */
package com.dranotix.tickets.newarchitecture.core.network

import android.content.Context

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.common.buildUserAgent
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.login.config.TmxLoginConfigManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.newarchitecture.util.toHexString
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.DeviceIdUtils
import com.dranotix.tickets.util.LocaleHelper

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.plugin
import io.ktor.client.request.headers
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

/**
 * Koin reads these annotated functions to generate its bindings, and each function is a factory,
 * so every resolution returns a new instance.
 */
@Module
class CoreNetworkModule {

    @Factory
    fun provideHttpClientEngine(): HttpClientEngine {
        // A new Android engine is created per call, so each client built from it owns its own
        // engine.
        return Android.create()
    }

    /**
     * The engine is injected rather than created here, so the engine provided above, or another
     * binding, can be swapped in.
     */
    @Factory
    fun provideHttpClient(
        engine: HttpClientEngine,
        context: Context,
        loginConfigManager: TmxLoginConfigManager,
        userInfoManager: UserInfoManager,
        tokenManager: TokenManager,
        configManager: ConfigManager
    ): HttpClient =
        HttpClient(engine) {
            // Makes non-2xx responses throw, which is what routes them into
            // handleResponseException below.
            expectSuccess = true

            install(ContentNegotiation) {
                json(json =
                    Json {
                        // Response fields with no matching property are skipped instead of failing
                        // decoding.
                        ignoreUnknownKeys = true
                        // Null properties are left out when encoding, and missing nullable fields
                        // decode as null.
                        explicitNulls = false
                    }
                )
            }

            install(HttpRequestRetry) {
                // A 5xx response is retried up to five more times, so one call can reach the
                // server six times, with delays that grow exponentially between tries.
                retryOnServerErrors(maxRetries = 5)
                exponentialDelay()
            }

            HttpResponseValidator {
                // The three Ktor response exceptions are mapped the same way, keeping the HTTP
                // code and reason phrase; for example a 404 becomes NetworkException(404, "Not
                // Found", cause).
                handleResponseException { cause, _ ->
                    throw when(cause) {
                        is RedirectResponseException -> {
                            NetworkException(cause.response.status.value, cause.response.status.description, cause)
                        }
                        is ClientRequestException -> {
                            NetworkException(cause.response.status.value, cause.response.status.description, cause)
                        }
                        is ServerResponseException -> {
                            NetworkException(cause.response.status.value, cause.response.status.description, cause)
                        }
                        is SerializationException -> {
                            // Decoding failures have no status code, so only a message built from
                            // the cause is kept.
                            NetworkException(message = "Serialization error: ${cause.message}", cause = cause)
                        }
                        else -> {
                            // Any other failure is still wrapped, with only the cause attached.
                            NetworkException(cause = cause)
                        }
                    }
                }
            }

            defaultRequest {
                // Requests that give a relative URL are resolved against this base.
                url(TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG)

                headers {
                    append(CONTENT_TYPE_HEADER_KEY, CONTENT_TYPE_HEADER_VALUE)
                    append(ACCEPT_HEADER_KEY, ACCEPT_HEADER_VALUE)
                    // The language value is read once, when the client is built, not on each
                    // request.
                    append(ACCEPT_LANGUAGE_HEADER_KEY, LocaleHelper.getAcceptLanguageHeader())
                    append(CLIENT_SDK_HEADER_KEY, "Android v3.16.0")
                    append(API_KEY_HEADER_KEY, loginConfigManager.consumerApiKey)
                    append(USER_AGENT_HEADER_KEY, buildUserAgent(context))
                }
            }
        }.also { client ->
            // Request-specific headers are added in an HttpSend interceptor.
            val httpSendPlugin = client.plugin(HttpSend)
            // Runs on every send and must end with execute(request); the headers are computed
            // again each time.
            httpSendPlugin.intercept { request ->
                val backendDataMap = TMLoginApi.BackendName.entries.mapNotNull { backendName ->
                    val memberInfo = userInfoManager.getMemberInfoFromStorage(backendName)
                    val accessToken = tokenManager.getAccessToken(backendName)
                    // A backend is left out of the map unless it has both stored member info and a
                    // non-empty token, so a half-logged-in backend adds no headers at all.
                    if (memberInfo != null && accessToken.isNotEmpty()) {
                        backendName to TmxNetworkRequest.BackendData(memberInfo, accessToken)
                    } else {
                        null
                    }
                }.toMap()

                val headers = request.headers

                // The host token is sent twice, once raw and once as a Bearer Authorization value.
                backendDataMap[TMLoginApi.BackendName.HOST]?.let { hostData ->
                    headers.append(HOST_SESSION_ID_KEY, TmxGlobalConstants.SESSION_ID_HOST_VALUE)
                    headers.append(HOST_ACCESS_TOKEN_KEY, hostData.accessToken)
                    headers.append(AUTHORIZATION_HEADER_KEY, "Bearer ${hostData.accessToken}")
                    headers.append("x-tmx-email-host", hostData.memberInfo.email)
                }

                // The branding colour comes from the SDK client colours, formatted by toHexString.
                backendDataMap[TMLoginApi.BackendName.ARCHTICS]?.let { archticsData ->
                    headers.append(MEMBER_ID_HEADER_KEY, archticsData.memberInfo.id)
                    headers.append(ARCHTICS_ACCESS_TOKEN_HEADER_KEY, archticsData.accessToken)
                    headers.append(
                        BRANDING_COLOR_HEADER_KEY,
                        TicketsSDKSingleton.getClientColors().primary.toHexString()
                    )
                }

                // The service header tells the server this call goes to Microflex.
                backendDataMap[TMLoginApi.BackendName.MICROFLEX]?.let { microflexData ->
                    headers.append(TMX_SERVICE_HEADER_KEY, TMX_SERVICE_HEADER_MICROFLEX_VALUE)
                    headers.append(MICROFLEX_MEMBER_ID_HEADER_KEY, microflexData.memberInfo.id)
                    headers.append(MICROFLEX_SESSION_ID_HEADER_KEY, microflexData.memberInfo.id)
                    headers.append(MICROFLEX_ACCESS_TOKEN_HEADER_KEY, microflexData.accessToken)
                }

                backendDataMap[TMLoginApi.BackendName.SPORTXR]?.let { sportxrData ->
                    val sportsXRSettings = configManager.getSportsXRServiceSettings()
                    // The token is sent only when the SportsXR settings exist and have a non-empty
                    // consumer key; the header is set, replacing any earlier value, not appended.
                    if (!sportsXRSettings?.consumerKey.isNullOrEmpty()) {
                        headers["access-token-sportxr"] = sportxrData.accessToken
                    }
                }

                // Device and global user ids are sent whether or not any backend is logged in.
                headers.append("X-Tmx-Device-Id", DeviceIdUtils.getUniqueUserId(context))
                headers.append("X-Tmx-Global-User-Id", userInfoManager.globalUserId)

                val tmAuth = TicketsSDKSingleton.getTMAuthentication()
                // With no authentication object, both session headers are still sent, as empty
                // strings.
                headers.append("X-TM-SESSION-SID", tmAuth?.SID ?: "")
                headers.append("X-TM-SESSION-BID", tmAuth?.BID ?: "")

                execute(request)
            }
        }

    /**
     * Header names and fixed values used only by this module.
     */
    private companion object {
        const val HOST_ACCESS_TOKEN_KEY = "Access-Token-Host"
        const val MICROFLEX_ACCESS_TOKEN_HEADER_KEY = "Access-Token-Mfx"
        const val MICROFLEX_SESSION_ID_HEADER_KEY = "Session-Id-Mfx"
        const val HOST_SESSION_ID_KEY = "Session-Id-Host"
        const val ARCHTICS_ACCESS_TOKEN_HEADER_KEY = "Access-Token-Archtics"
        const val BRANDING_COLOR_HEADER_KEY = "x-tmx-branding-color"

        // Headers
        const val USER_AGENT_HEADER_KEY = "User-Agent"
        const val MEMBER_ID_HEADER_KEY = "Member-Id"
        const val AUTHORIZATION_HEADER_KEY = "Authorization"
        const val API_KEY_HEADER_KEY = "X-API-Key"
        const val CLIENT_SDK_HEADER_KEY = "X-Tmx-Client-SDK"
        const val MICROFLEX_MEMBER_ID_HEADER_KEY = "x-microflex-member-id"
        const val TMX_SERVICE_HEADER_KEY = "x-tmx-service"
        const val TMX_SERVICE_HEADER_MICROFLEX_VALUE = "MICROFLEX"
        const val CONTENT_TYPE_HEADER_KEY = "Content-Type"
        const val CONTENT_TYPE_HEADER_VALUE = "application/json"
        const val ACCEPT_HEADER_KEY = "Accept"
        const val ACCEPT_HEADER_VALUE = "application/vnd.amgr.v1.2+json"
        const val ACCEPT_LANGUAGE_HEADER_KEY = "Accept-Language"
    }
}
