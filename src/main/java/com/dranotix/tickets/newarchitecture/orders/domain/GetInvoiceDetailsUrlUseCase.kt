/*
 * Builds the invoices page URL for host and microflex events, and returns null for every other
 * source.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import android.content.Context
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.util.locale.WebActionPrefix
import com.dranotix.tickets.util.locale.getBaseHostUrl
import com.dranotix.tickets.util.locale.getWebLocale
import org.koin.core.annotation.Factory

/**
 * The member's invoices page of the market's site; only host and microflex orders have invoices.
 */
@Factory
class GetInvoiceDetailsUrlUseCase(
    private val context: Context,
    private val configManager: ConfigManager
) {
    /**
     * The when covers every enum value with no else, so a new EventSourceType must be added to one
     * of the branches.
     */
    operator fun invoke(sourceType: EventSourceType): String? =
        when (sourceType) {
            EventSourceType.HOST,
            EventSourceType.MICROFLEX -> {
                // The site's base URL comes from the locale mapped through getWebLocale, while the
                // language parameter is the raw config locale lowercased.
                val baseHostURL = getBaseHostUrl(context, WebActionPrefix.OTHERS, getWebLocale(configManager.getLocale()))
                "$baseHostURL/user/invoices?f_app=true&language=${configManager.getLocale().lowercase()}"
            }
            // null means these sources get no invoice link.
            EventSourceType.ARCHTICS,
            EventSourceType.SPORTXR,
            EventSourceType.UNKNOWN -> null
        }
}
