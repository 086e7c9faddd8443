/*
 * Builds the https event-page URI for a purchase, taking the host from DomainMapper by environment
 * and the path from either the event id or an intercepted path. Fixed flags come first in the
 * query, then optional configuration fields. The string is passed through
 * TMAppFlagResolver.resolveUrl with the market domain before it becomes a URI.
 */
package com.dranotix.purchase.internal.usecase.ticket.url

import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.LocaleUtils
import com.dranotix.purchase.TMAppFlagResolver
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.data.domain.mapper.DomainMapper
import okhttp3.HttpUrl
import java.net.URI

/**
 * Builder for ICCP URL.
 */
internal class ICCPUrl(
    private val domainMapper: DomainMapper,
) : TicketMasterUrl {

    /**
     * Gets host depending on environment.
     */
    private fun getHost(tmPurchase: TMPurchase, tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration): String = when (tmPurchase.environment) {
        TMEnvironment.Production -> domainMapper.toHost(tmPurchaseWebsiteConfiguration.hostType)
        TMEnvironment.Beta -> domainMapper.toBetaHost(tmPurchaseWebsiteConfiguration.hostType)
        TMEnvironment.Alpha -> domainMapper.toAlphaHost(tmPurchaseWebsiteConfiguration.hostType)
        else -> ""
    }

    override fun build(
        tmMarketDomain: TMMarketDomain,
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        discoveryID: String?,
        interceptedPath: String?,
    ): URI {
        val host = getHost(tmPurchase, tmPurchaseWebsiteConfiguration)
        val builder = HttpUrl.Builder()
        builder.scheme("https")
        // Any other environment leaves the host empty, and host() then throws
        // IllegalArgumentException, so build only works for Production, Beta and Alpha.
        builder.host(host)

        if (interceptedPath == null) {
            builder.addPathSegment("event")
        }

        // discoveryID wins when it has text; otherwise the configuration eventId is used, e.g.
        // discoveryID null and eventId "ABC" gives /event/ABC. With an intercepted path the id is
        // ignored and that path's segments are the whole path.
        val eventId: String = discoveryID.takeIf { !it.isNullOrEmpty() } ?: tmPurchaseWebsiteConfiguration.eventId
        if (interceptedPath == null) {
            builder.addPathSegment(eventId)
        }else{
            builder.addPathSegments(interceptedPath)
        }

        builder.addQueryParameter("language", LocaleUtils.getCurrentLanguage(tmPurchaseWebsiteConfiguration.hostType))
        // These three flags set this URL apart from CCPUrl, which sends f_display_landing_popup
        // and f_appview_version instead.
        builder.addQueryParameter("f_appbanner", "false")
        builder.addQueryParameter("client_platform", "android")
        builder.addQueryParameter("f_checkoutSdk", "true")

        if (tmPurchaseWebsiteConfiguration.showResaleMessageBanner) {
            builder.addQueryParameter("awtrc", "true")
        }

        if (tmPurchaseWebsiteConfiguration.showNFLBranding) {
            builder.addQueryParameter("f_nfltm", "true")
        }

        // Each optional value is trimmed only after the non-empty check, so whitespace alone still
        // produces the parameter, with an empty value.
        tmPurchaseWebsiteConfiguration.cameFromCode?.takeIf { it.isNotEmpty() }?.let {
            builder.addQueryParameter("camefrom", it.trim())
        }

        if (tmPurchaseWebsiteConfiguration.showResaleSoftLanding) {
            builder.addQueryParameter("landing", "s")
        }

        tmPurchaseWebsiteConfiguration.discreteId?.takeIf { it.isNotEmpty() }?.let {
            builder.addQueryParameter("did", it.trim())
        }

        // The origin parameter's name comes from configuration; if either the name or the value is
        // null or empty, the parameter is left out.
        tmPurchaseWebsiteConfiguration.originId?.takeIf { it.isNotEmpty() }?.let { originValue ->
            tmPurchaseWebsiteConfiguration.originIdParamName?.takeIf { it.isNotEmpty() }?.let {
                builder.addQueryParameter(it, originValue.trim())
            }
        }

        tmPurchaseWebsiteConfiguration.subChannelId?.takeIf { it.isNotEmpty() }?.let {
            builder.addQueryParameter("subchannel_id", it.trim())
        }

        tmPurchaseWebsiteConfiguration.additionalURLParameters?.takeIf { it.isNotEmpty() }?.let {
            it.forEach {
                builder.addQueryParameter(it.key, it.value)
            }
        }

        builder.addQueryParameter("f_appviewglobal", "true")
        builder.addQueryParameter("f_appviewglobal_applicationname", "ticketmaster")

        // URI.create throws IllegalArgumentException if the resolved string isn't valid URI
        // syntax.
        return URI.create(TMAppFlagResolver.resolveUrl(
            builder.build().toString(),
            tmMarketDomain
        ))
    }
}
