package com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import org.koin.core.annotation.Factory

/**
 * The phone field's first country: the one of the phone's region (an ISO code such as "US"); null for a
 * region no supported country has.
 */
@Factory
class GetCountryCodeByCurrentPhoneRegionUseCase(private val source: SupportedCountriesSource = SupportedCountriesSource()) {
    operator fun invoke(region: String): CountryOption? =
        source.countries.firstOrNull { it.iso != null && it.iso.equals(region, ignoreCase = true) }
}
