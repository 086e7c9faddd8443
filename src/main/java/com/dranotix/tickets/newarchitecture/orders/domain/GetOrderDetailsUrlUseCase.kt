/*
 * Builds the web URL for an order's detail page for HOST and MICROFLEX events, and returns null
 * for every other source. The base host comes from the configured locale and the path layout
 * depends on the market. US non-global orders are then rewritten onto a different host, and a
 * fixed app query string is appended last.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import android.content.Context
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale
import org.koin.core.annotation.Factory

@Factory
class GetOrderDetailsUrlUseCase(
    private val context: Context,
    private val configManager: ConfigManager
) {
    operator fun invoke(order: Order, sourceType: EventSourceType): String? =
        when (sourceType) {
            EventSourceType.ARCHTICS,
            EventSourceType.SPORTXR,
            EventSourceType.UNKNOWN -> null
            EventSourceType.HOST,
            EventSourceType.MICROFLEX -> {
                val webLocale = getWebLocale(configManager.getLocale())
                val baseHostURL = getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocale)
                // Australia, New Zealand, UK and IE put the host event id before the encoded order
                // id. Every other market puts the order id first and ends the path with /view.
                var uri = if (configManager.isAustralia() ||
                    configManager.isNewZealand() ||
                    configManager.isUK() ||
                    configManager.isIE()
                ) {
                    "$baseHostURL/user/events/upcoming/details/${order.hostEventId}/${order.encodedOrderId}"
                } else {
                    "$baseHostURL/user/order/${order.encodedOrderId}/${order.hostEventId}/view"
                }

                if (configManager.isUS() && !order.isGlobal) {
                    uri = uri.replace("://www.", "://my.", ignoreCase = false)
                    uri = uri.replace("/user", "", ignoreCase = false)
                }
                // The query string is appended after the rewrite, so the replacements only ever
                // see the host and path.
                val queryParameters = getMobileParameters(configManager.getLocale())
                uri + queryParameters
            }
        }

    /**
     * The parameter is shadowed by its lowercase form, which is the only variable part of the
     * result. The string starts with '?', which relies on the URI having no query yet.
     */
    private fun getMobileParameters(locale: String): String {
        val locale = locale.lowercase()
        return "?f_app=true&consent_categories=all&consent_vendors=all&client_platform=android&language=$locale&appview_version=3.16.0&f_appview=true"
    }
}
