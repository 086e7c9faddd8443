package com.dranotix.tickets.util.locale

import android.content.Context
import com.dranotix.tickets.util.LocaleHelper
import java.util.Locale

/**
 * What locale look-ups of the SDK need, built on a Context.
 */
class LocaleDependencies(private val context: Context) {

    val getLocale: GetLocale
        get() = GetLocale(context)

    class GetLocale(private val context: Context) {
        /**
         * The SDK's locale (a forced one from the client configuration, else the device's),
         * e.g. "en-AU" gives Locale("en", "AU").
         */
        fun determineValidLocale(): Locale {
            val parts = LocaleHelper.getLocale(context).split('-', '_')
            return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        }
    }
}
