/*
 * Shows the shared countries dropdown for the send-tickets view, with its open state held in the
 * caller's expanded flag. Picking a country stores it in the view's selected code, closes the
 * list, and passes it to the transfer fragment when one exists. Dismissing only closes the list.
 */
package com.dranotix.tickets.transfer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountriesDropdown

@Composable
fun CountryCodeDropdown(
    expanded: MutableState<Boolean>,
    view: TmxSendTicketsView
) {

    // Remembered with the view and the flag as keys, so the same lambda is kept across
    // recompositions until either changes.
    val onSelect: (CountryOption) -> Unit = remember(view, expanded) {
        {
            view.selectedCountryCode.value = it
            expanded.value = false

            // When there is no transfer fragment, this step is skipped and the view state set
            // above stays updated.
            val transferFragment = view.getTransferFragment()
            transferFragment?.setCountryCode(it)
        }
    }

    val onDismiss: () -> Unit = remember(expanded) {
        {
            expanded.value = false
        }
    }


    CountriesDropdown(
        isCountriesSelectorOpened = expanded.value,
        countryOptions = view.countries,
        onSelectorCountryOption = onSelect,
        onDismissCountrySelector = onDismiss,
        selectedCountryOption = view.selectedCountryCode.value
    )



}
