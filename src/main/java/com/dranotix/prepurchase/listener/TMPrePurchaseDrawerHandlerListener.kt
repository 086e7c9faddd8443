package com.dranotix.prepurchase.listener

/** Tells the app's drawer whether discovery shows its home. */
interface TMPrePurchaseDrawerHandlerListener {
    fun isBrowsingHome(isHome: Boolean)
}
