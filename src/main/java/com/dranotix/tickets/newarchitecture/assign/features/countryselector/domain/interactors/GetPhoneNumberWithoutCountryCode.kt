package com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import org.koin.core.annotation.Factory

/**
 * A number as the phone field shows it beside its country: without the country's calling code
 * ("+15551234" with the US gives "5551234"); a number without that code stays as it is.
 */
@Factory
class GetPhoneNumberWithoutCountryCode {
    operator fun invoke(phoneNumber: String, countryOption: CountryOption?): String =
        countryOption?.callingCode?.let { phoneNumber.trim().removePrefix("+$it") } ?: phoneNumber
}
