/*
 * Formats a purchase date as a localized medium-style date in the default locale. Null input gives
 * null.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import org.koin.core.annotation.Factory

@Factory
class FormatPurchaseDateUseCase {
    operator fun invoke(purchaseDate: LocalDateTime?): String? {
        return purchaseDate?.let {
            // The medium date style prints no time, so the hour and minute of purchaseDate are
            // dropped.
            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                .withLocale(Locale.getDefault())
                .format(
                    it.atZone(ZoneId.systemDefault())
                )
        }
    }

}
