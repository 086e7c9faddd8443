/*
 * Picks the locale strings and localized contexts the app uses. It reads an optional forced locale
 * saved in default shared preferences and the device default locale. A forced locale wins only in
 * certain cases, and a device set to Australia is otherwise mapped to US English. The other
 * methods format tags for an Accept-Language header or web use, or build a Context whose resources
 * follow the chosen locale.
 */
package com.dranotix.tickets.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.preference.PreferenceManager
import com.dranotix.tickets.util.locale.LocaleDependencies
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray

@Suppress("TooManyFunctions")
object LocaleHelper {
    const val LOCALE_SE = "sv-SE"
    const val LOCALE_UK = "en-GB"
    const val LOCALE_NEW_ZEALAND = "en-NZ"
    const val LOCALE_AUSTRALIA = "en-AU"
    const val LOCALE_AE = "en-AE"
    const val LOCALE_IE = "en-IE"
    const val LOCALE_MEXICO = "es-MX"
    private const val TMX_HEADER_ACCEPT_LANGUAGE_VALUE = "en-us"
    private const val PREF_LOCALE = "presence_sdk_pref_locale"

    /**
     * Turns the device locale list into a JSON array string, with underscores changed to dashes:
     * en_US and sv_SE give ["en-US","sv-SE"], and an empty list gives ["en-us"].
     */
    fun getAcceptLanguageHeader(): String {
        val locales = LocaleList.getDefault()
        val languageTags = ArrayList<String>()

        if (!locales.isEmpty) {
            for (i in 0 until locales.size()) {
                languageTags.add(locales[i].toString().replace("_", "-"))
            }
        } else {
            languageTags.add(TMX_HEADER_ACCEPT_LANGUAGE_VALUE)
        }

        return JSONArray(languageTags).toString()
    }

    @SuppressLint("ApplySharedPref")
    fun saveForcedLocale(context: Context, locale: String?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_LOCALE, locale).apply()
    }

    private fun getForcedLocale(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LOCALE, null)
    }

    /**
     * A forced value is returned only if it contains "AU", so a saved "en-AU" is used while a
     * saved "sv-SE" is ignored here. Otherwise a device whose country is AU reports en_US.
     */
    fun getLocale(context: Context): String {
        val forcedLocale = getForcedLocale(context)
        if (forcedLocale != null && forcedLocale.contains("AU")) {
            return forcedLocale
        }
        return if (Locale.getDefault().country == "AU") {
            Locale.US.toString()
        } else {
            Locale.getDefault().toString()
        }
    }

    fun getCountryISO(): String {
        return Locale.getDefault().country
    }

    /*
     * Devices set to Australia fall back to english-US
     */
    fun getLocalizedContextIfAvailable(context: Context): Context {
        val forcedLocale = getForcedLocale(context)
        if (forcedLocale != null) {
            // Dashes become underscores so "en-US" compares equal to Locale.US's "en_US". A forced
            // US English value then returns the context unchanged, while any other forced value
            // such as "sv-SE" is applied.
            if (Locale.US.toString() != forcedLocale.replace("-","_")){
                return getLocalizedContext(context, forcedLocale)
            }
        } else if (Locale.getDefault().country == "AU")  {
            return getLocalizedContext(context, Locale.US.toString())
        }
        return context
    }

    private fun getLocalizedContext(context: Context, string: String): Context {
        // Splits on dashes, and trailing empty pieces are dropped: "sv-SE" gives Locale("sv",
        // "SE"), and "sv" or "sv-" gives Locale("sv").
        val parts = string.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        val res = context.resources
        // Edits a copy of the configuration so the original Resources configuration stays
        // untouched, then returns a new Context built from that copy.
        val configuration = Configuration(res.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    fun getLocaleForWeb(context: Context): String {
        // Takes whatever determineValidLocale returns and lowercases it with dashes, so en_GB
        // becomes "en-gb".
        return LocaleDependencies(context).getLocale.determineValidLocale().toString().lowercase(Locale.getDefault()).replace("_", "-")
    }
}
