package com.dranotix.tickets.util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * A price as the member's locale writes it: the currency's symbol before or after the already
 * formatted amount ("$12.50", "12,50 €"). Without a known currency code the amount stands alone.
 */
fun getFormattedPriceWithCurrencyByLocale(currencyCode: String?, monetaryUnit: String, formattedPrice: String): String {
    val currency = currencyCode?.takeIf { it.isNotBlank() }?.let {
        try {
            Currency.getInstance(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    } ?: return formattedPrice
    val locale = Locale.getDefault()
    val symbol = currency.getSymbol(locale)
    val pattern = (NumberFormat.getCurrencyInstance(locale) as? DecimalFormat)?.toPattern().orEmpty()
    // In a locale's currency pattern the sign ¤ stands after the number where the symbol follows it.
    val symbolAfter = pattern.indexOf('¤') > pattern.indexOf('0').coerceAtLeast(0)
    return if (symbolAfter) "$formattedPrice $symbol" else "$symbol$formattedPrice"
}
