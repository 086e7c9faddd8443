/*
 * Builds the receipt page URL for HOST and MICROFLEX orders and returns null for other sources. It
 * uses the same host, locale and US rewrite as the order details URL. It adds an eventId query
 * outside the rewritten case and takes its trailing mobile parameters from ConfigManager.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import android.content.Context
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale
import org.koin.core.annotation.Factory

@Factory
class GetReceiptDetailsUrlUseCase(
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
                // Australia and New Zealand identify the event by hostEventId; every other market
                // uses uniqueID.
                val eventIdToUse =
                    if (configManager.isAustralia() || configManager.isNewZealand()) {
                        order.hostEventId
                    } else {
                        order.uniqueID
                    }

                val baseHostURL = getBaseHostUrl(context, WebActionPrefix.OTHERS, webLocale)
                var uri = "$baseHostURL/user/order/${order.encodedOrderId}/receipt"
                // US non-global orders get the my. host with /user removed and no eventId. Every
                // other order keeps its path and gains '?eventId=...', so the mobile parameters
                // below follow either a bare path or an existing query.
                if (configManager.isUS() && !order.isGlobal) {
                    uri = uri.replace("://www.", "://my.", ignoreCase = false)
                    uri = uri.replace("/user", "", ignoreCase = false)
                } else {
                    uri = "$uri?eventId=$eventIdToUse"
                }
                // The flag passed here is the same condition that chose the branch above.
                uri += configManager.getMobileParameters(configManager.isUS() && !order.isGlobal)
                uri
            }
        }
}
