/*
 * Builds the ticket selection URL with OkHttp's HttpUrl builder. It picks the host from the
 * environment, then adds the path and the query parameters from the configuration, then the in-app
 * flag. TMAppFlagResolver.resolveUrl does the final rewrite for the market.
 */
package com.dranotix.purchase.internal.usecase.ticket

import com.dranotix.discoveryapi.enums.MarketDomain
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.LocaleUtils
import com.dranotix.purchase.TMAppFlagResolver
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The URL of the event's ticket selection page: the market's site in production, the custom
 * domain (a URL) for the other environments; event/<id> or the intercepted path, with the
 * configuration's parameters and the in-app page flags.
 */
internal class GetTicketSelectionUrlUseCase(private val customDomain: String) {

    fun getUrl(
        tmMarketDomain: TMMarketDomain,
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        discoveryID: String?,
        interceptedPath: String?
    ): String {
        // In production the host comes from MarketDomain, looked up by the name of the
        // configuration's hostType, so the two enums must share constant names or valueOf throws.
        val site = if (tmPurchase.environment == TMEnvironment.Production) {
            "https://${MarketDomain.valueOf(tmPurchaseWebsiteConfiguration.hostType.name).domain}"
        } else {
            customDomain
        }
        // toHttpUrl throws IllegalArgumentException when the string is not a valid http or https
        // URL, for example a customDomain with no scheme.
        val builder = site.toHttpUrl().newBuilder()
        if (interceptedPath == null) {
            // A null or empty discoveryID falls back to the configuration's eventId, giving for
            // example /event/ABC.
            val eventId = discoveryID.takeIf { !it.isNullOrEmpty() } ?: tmPurchaseWebsiteConfiguration.eventId
            builder.addPathSegment("event").addPathSegment(eventId)
        } else {
            // addPathSegments splits the intercepted path on '/', so a value like "a/b" becomes
            // two segments.
            builder.addPathSegments(interceptedPath)
        }
        builder.addQueryParameter("language", LocaleUtils.getCurrentLanguage(tmPurchaseWebsiteConfiguration.hostType))
        with(tmPurchaseWebsiteConfiguration) {
            if (showResaleMessageBanner) builder.addQueryParameter("awtrc", "true")
            // Emptiness is checked before trimming, so a value of only spaces is still added, as
            // an empty value.
            cameFromCode?.takeIf { it.isNotEmpty() }?.let { builder.addQueryParameter("camefrom", it.trim()) }
            if (showResaleSoftLanding) builder.addQueryParameter("landing", "s")
            discreteId?.takeIf { it.isNotEmpty() }?.let { builder.addQueryParameter("did", it.trim()) }
            // The origin parameter is added only when both the value and its parameter name are
            // non-empty.
            originId?.takeIf { it.isNotEmpty() }?.let { value ->
                originIdParamName?.takeIf { it.isNotEmpty() }?.let { builder.addQueryParameter(it, value.trim()) }
            }
            subChannelId?.takeIf { it.isNotEmpty() }?.let { builder.addQueryParameter("subchannel_id", it.trim()) }
            // Added verbatim and appended, so a key that is already present shows up twice.
            additionalURLParameters?.forEach { builder.addQueryParameter(it.key, it.value) }
        }
        builder.addQueryParameter("f_appviewglobal", "true")
        // The flagged URL from the builder is passed to TMAppFlagResolver for the market domain,
        // and its result is what callers receive.
        return TMAppFlagResolver.resolveUrl(builder.build().toString(), tmMarketDomain)
    }
}
