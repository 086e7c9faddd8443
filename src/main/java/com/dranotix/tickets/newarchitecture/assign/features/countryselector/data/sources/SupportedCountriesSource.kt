package com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/** The countries whose phone numbers a transfer can be sent to. */
class SupportedCountriesSource {

    val countries: List<CountryOption> = listOf(
        CountryOption(R.string.country_code_us, "US", 1),
        CountryOption(R.string.country_code_gb, "GB", 44),
        CountryOption(R.string.country_code_ie, "IE", 353),
        CountryOption(R.string.country_code_mx, "MX", 52),
        CountryOption(R.string.country_code_au, "AU", 61),
        CountryOption(R.string.country_code_other, null, null),
    )

    /** The first country of a calling code (the US for +1); null for a code none has. */
    fun getCountryOptionByCountryCode(countryCode: Int): CountryOption? =
        countries.firstOrNull { it.callingCode == countryCode }
}
