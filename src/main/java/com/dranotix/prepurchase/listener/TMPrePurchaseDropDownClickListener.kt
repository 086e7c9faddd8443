package com.dranotix.prepurchase.listener

/** A tap on the country picker's drop-down. */
interface TMPrePurchaseDropDownClickListener {
    fun onDropDownClicked()
}
