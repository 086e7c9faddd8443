package com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.clickable
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/**
 * The list of countries' calling codes, open while isCountriesSelectorOpened; the chosen one is marked.
 */
@Composable
fun CountriesDropdown(
    isCountriesSelectorOpened: Boolean,
    countryOptions: List<CountryOption>,
    onSelectorCountryOption: (CountryOption) -> Unit,
    onDismissCountrySelector: () -> Unit,
    selectedCountryOption: CountryOption?,
) {
    DropdownMenu(expanded = isCountriesSelectorOpened, onDismissRequest = onDismissCountrySelector) {
        countryOptions.forEach { option ->
            DropdownMenuItem(
                text = { Text((if (option == selectedCountryOption) "✓ " else "") + "${option.iso.orEmpty()} ${stringResource(option.code)}") },
                onClick = { onSelectorCountryOption(option) }
            )
        }
    }
}

/**
 * The chosen country's calling code in front of the phone field; a tap opens the selector.
 */
@Composable
fun CountryLeadingView(selectedCountry: CountryOption?, onOpenCountriesSelector: () -> Unit) {
    Text(
        text = selectedCountry?.let { stringResource(it.code) } ?: "+",
        modifier = Modifier.clickable { onOpenCountriesSelector() }
    )
}
