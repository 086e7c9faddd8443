package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.enums.TMMarketDomain

/** The country picker: the app hears of its use and may switch the market itself. */
interface TMPrePurchaseCountrySelectorListener {
    fun onCountryPickerOpened()
    fun onCountryPickerDialogDismissed()
    fun onMarketChange(marketDomain: TMMarketDomain)
    fun updateCountryMarket(callback: (TMMarketDomain) -> Unit)
}
