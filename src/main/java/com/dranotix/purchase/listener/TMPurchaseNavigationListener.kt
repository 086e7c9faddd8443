package com.dranotix.purchase.listener

/** What the purchase flow asks of the app: report a failed event look-up, close the purchase. */
interface TMPurchaseNavigationListener {
    fun errorOnEventDetailsPage(error: Exception)
    fun onPurchaseClosed()
}
