package com.dranotix.prepurchase.util

import com.dranotix.discoveryapi.enums.TMMarketDomain

/** A market drop-down of the discovery toolbar: it follows the browsed market until destroyed. */
interface TMPrePurchaseDropDown {
    fun onMarketUpdate(marketDomain: TMMarketDomain)
    fun onDestroy()
}
