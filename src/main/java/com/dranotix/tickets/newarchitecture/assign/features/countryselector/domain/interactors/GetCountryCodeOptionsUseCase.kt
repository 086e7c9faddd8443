/*
 * Hands the selector the fixed list from SupportedCountriesSource, in its order, with the option
 * that has no region last.
 */
package com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import org.koin.core.annotation.Factory

/**
 * The countries the phone field's selector offers.
 */
@Factory
class GetCountryCodeOptionsUseCase(private val source: SupportedCountriesSource = SupportedCountriesSource()) {
    /**
     * Returns the source's list with no filtering.
     */
    operator fun invoke(): List<CountryOption> = source.countries
}
