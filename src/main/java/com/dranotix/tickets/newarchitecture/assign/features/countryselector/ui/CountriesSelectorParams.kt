package com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/**
 * The phone field's country selector: the chosen country, the options, whether the list is open, and what
 * choosing, dismissing and opening do.
 */
data class CountriesSelectorParams(
    val selectedCountryOption: CountryOption?,
    val countryOptions: List<CountryOption>,
    val isCountriesSelectorOpened: Boolean,
    val onSelectorCountryOption: (CountryOption) -> Unit,
    val onDismissCountrySelector: () -> Unit,
    val onOpenCountriesSelector: (CountryOption?) -> Unit,
)
