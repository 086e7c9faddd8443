package com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.util.PhoneNumberHelper
import org.koin.core.annotation.Factory

/**
 * The country of a number that carries its calling code ("+44..."); null when it carries none.
 */
@Factory
class GetCountryCodeByPhoneNumberUseCase(private val source: SupportedCountriesSource = SupportedCountriesSource()) {
    operator fun invoke(phoneNumber: String): CountryOption? =
        PhoneNumberHelper.parsePhoneNumber(phoneNumber, null)?.let { source.getCountryOptionByCountryCode(it.countryCode) }
}
