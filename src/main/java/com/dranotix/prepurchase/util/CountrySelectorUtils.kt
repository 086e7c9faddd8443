/*
 * Holds the country picker's configuration for the whole process and maps each market to its
 * bundled flag drawable. The configuration stays until it is set again, because the object lives
 * as long as the process.
 */
package com.dranotix.prepurchase.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration

/**
 * The country picker: its configuration and the flag it shows for the market being browsed.
 */
object CountrySelectorUtils {

    /**
     * Readable anywhere, but changed only through `setCountrySelectorConfiguration`; null means no
     * picker configuration was given.
     */
    var countrySelectorConfiguration: TMPrePurchaseCountryConfiguration? = null
        private set

    /**
     * Passing null clears any earlier configuration.
     */
    fun setCountrySelectorConfiguration(configuration: TMPrePurchaseCountryConfiguration?) {
        countrySelectorConfiguration = configuration
    }

    /**
     * The flag is loaded on each call from the given context's resources, so any resource variant
     * follows that context.
     */
    fun getCountryFlag(marketDomain: TMMarketDomain, context: Context): Drawable? =
        ContextCompat.getDrawable(context, flagOf(marketDomain))

    /**
     * The `when` has no else branch, so it must list every `TMMarketDomain` constant. Adding a
     * market to the enum stops compilation here until a flag is mapped for it.
     */
    private fun flagOf(marketDomain: TMMarketDomain): Int = when (marketDomain) {
        TMMarketDomain.US -> R.drawable.discovery_flag_us
        TMMarketDomain.CA -> R.drawable.discovery_flag_ca
        TMMarketDomain.MX -> R.drawable.discovery_flag_mx
        TMMarketDomain.AU -> R.drawable.discovery_flag_au
        TMMarketDomain.NZ -> R.drawable.discovery_flag_nz
        TMMarketDomain.UK -> R.drawable.discovery_flag_uk
        TMMarketDomain.IE -> R.drawable.discovery_flag_ie
        TMMarketDomain.BE -> R.drawable.discovery_flag_be
        TMMarketDomain.CZ -> R.drawable.discovery_flag_cz
        TMMarketDomain.DK -> R.drawable.discovery_flag_dk
        TMMarketDomain.DE -> R.drawable.discovery_flag_de
        TMMarketDomain.ES -> R.drawable.discovery_flag_es
        TMMarketDomain.NL -> R.drawable.discovery_flag_nl
        TMMarketDomain.NO -> R.drawable.discovery_flag_no
        TMMarketDomain.AT -> R.drawable.discovery_flag_at
        TMMarketDomain.PL -> R.drawable.discovery_flag_pl
        TMMarketDomain.ZA -> R.drawable.discovery_flag_za
        TMMarketDomain.FI -> R.drawable.discovery_flag_fi
        TMMarketDomain.SE -> R.drawable.discovery_flag_se
        TMMarketDomain.CH -> R.drawable.discovery_flag_ch
        TMMarketDomain.AE -> R.drawable.discovery_flag_ae
    }
}
